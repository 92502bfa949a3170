#!/usr/bin/env bash
# Android step of the plain-Maven build of the app (no Gradle, no Android SDK). Called by exec-maven-plugin
# in generate-sources, after maven-dependency-plugin copied the AAR files:
#   target/aar/main/*.aar  compile-scope AARs (app code + resources)
#   target/aar/test/*.aar  test-only AARs (androidx.test:monitor, espresso-idling-resource)
# It
#   1. unzips each AAR into target/aar/<main|test>/<artifact>-<version>/ and extracts its
#      classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes),
#   2. runs Debian's aapt over the app res + every AAR res -> target/resources.ap_ and R.java for
#      the app package and every AAR package in target/generated-sources/r,
#   3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
# Usage: android-build.sh <project basedir> <build directory>
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
TARGET=$(mkdir -p "${2:?build dir}" && cd "$2" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-build.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(manifest_package "$MANIFEST")

# unzip every .aar of one scope next to itself, then copy its classes into a class directory
unpack_aars() { # $1 = main|test, $2 = class directory
  local f dir jar
  mkdir -p "$2"
  for f in "$TARGET/aar/$1"/*.aar; do
    [ -f "$f" ] || continue
    dir=${f%.aar}
    rm -rf "$dir"
    unzip -qo "$f" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack_aars main "$TARGET/classes"
unpack_aars test "$TARGET/test-classes"

res_args=()
pkgs=()
for dir in "$TARGET"/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # an AAR with a non-empty R.txt has code that reads <its manifest package>.R at run time
  if [ -s "$dir/R.txt" ]; then
    p=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
# the in-house UI module reads its own R
pkgs+=(com.calsalor.yyslibrary)
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  extra_args=(--extra-packages "$extra")
fi

rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${res_args[@]}" \
  "${extra_args[@]}" \
  -J "$GEN" \
  -F "$APK"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS

echo "android-build.sh: aapt -> $APK ($((${#res_args[@]} / 2)) AAR res dirs); R.java for $APP_PKG ${extra_args[*]:-}"
