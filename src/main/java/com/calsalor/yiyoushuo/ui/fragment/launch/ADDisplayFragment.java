/*
 * Shows a launch advertisement whose image is sized from the cached ad bitmap, and whose root
 * plays a scale-in animation each time the fragment starts. The ad record arrives as a
 * serializable argument built by createArguments and attached by newInstance. onCreate reads it
 * and loads the bitmap before onCreateView sizes the image. Tapping the image opens the ad link
 * when there is one, and either tap finishes the hosting activity.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.data.api.meta.AdWindowResult;
import com.calsalor.yiyoushuo.util.BitmapHelper;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * 启动广告的对话框
 */
public class ADDisplayFragment extends Fragment {
    @BindView(R.id.btn_close_dialog_ad)
    Button mBtnClose;
    @BindView(R.id.iv_dialog_ad)
    ImageView mImageView;
    @BindView(R.id.ly_root_ad_dialog)
    View mRootView;

    Animation windowAnimation;

    private AdWindowResult adResult;
    private Bitmap adBitmap;

    public static Bundle createArguments(AdWindowResult adResult) {
        Bundle args = new Bundle();
        args.putSerializable("arg_ad_window", adResult);
        return args;
    }

    public static ADDisplayFragment newInstance(Bundle args) {
        ADDisplayFragment f = new ADDisplayFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            adResult = (AdWindowResult) args.getSerializable("arg_ad_window");
            // Looks up the image under the same "ad" name that AdDialogManager downloads into; a
            // null result leaves the image view at its layout size.
            adBitmap = BitmapHelper.getImageBitmap(getContext(),adResult.getImage(),"ad");
        } else{
            // Without arguments there is no ad to show, so the host activity is closed.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_ad_fragment, container, false);
        ButterKnife.bind(this, view);
        if(adBitmap != null) {
            int w = adBitmap.getWidth();
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            // Width is one third of the bitmap's pixel width taken as dp, capped so a 10 dp margin
            // stays on each side; e.g. if dp2px(300) gives 900 px for a 900-pixel bitmap on a 1080
            // px screen with dp2px(10) = 30, the cap is 1020 and 900 is kept.
            lp.width = ScreenUtils.dp2px(w * (1.0f) / 3);
            if(lp.width > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10.0f) * 2){
                lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10.0f) * 2;
            }
            // Keeps the bitmap's aspect ratio, multiplying before the integer divide so nothing is
            // truncated early: a 900 x 1200 bitmap at width 900 gives height 900 * 1200 / 900 =
            // 1200.
            lp.height = lp.width * adBitmap.getHeight() / adBitmap.getWidth();
            mImageView.setImageBitmap(adBitmap);
            mImageView.requestLayout();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing first lets the reused animation restart from its beginning on every start
        // instead of carrying on from an earlier run.
        mRootView.clearAnimation();
        if (windowAnimation == null) {
            windowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_scale_in);
        }
        mRootView.setAnimation(windowAnimation);
        windowAnimation.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_dialog_ad)
    void onIVClick() {
        // The activity is finished whether or not a link is opened, so any image tap ends the ad.
        if (adResult == null || StringUtil.isEmpty(adResult.getUrl())) {
            getActivity().finish();
        } else {
            RouterManager.openLink(getContext(), adResult.getUrl());
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_close_dialog_ad)
    void onCloseClick() {
        getActivity().finish();
    }

}
