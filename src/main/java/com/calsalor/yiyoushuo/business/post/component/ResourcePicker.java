/*
 * Manages up to 9 picked images shown in a 3-column grid, with a trailing placeholder tile that
 * opens the image picker. The media list is shared directly with the MultiTypeAdapter, so every
 * change to it is followed by a notify call. pickResult receives picked images and says how many
 * more may be picked; ImageAdapter callbacks remove items or open the picker. After each change
 * refreshToolState updates the fragment's send state and enables the image tool button only while
 * there is room. The picker is wired up only when the host is a WriteDynamicFragment.
 */
package com.calsalor.yiyoushuo.business.post.component;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.post.adapter.ImageAdapter;
import com.calsalor.yiyoushuo.business.post.base.BaseEditToolBarFragment;
import com.calsalor.yiyoushuo.business.post.dynamic.WriteDynamicFragment;
import com.calsalor.yiyoushuo.widget.view.TabButton;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择照片的管理器
 */
public class ResourcePicker {

  private RecyclerView recycler;
  private MultiTypeAdapter adapter = new MultiTypeAdapter();
  private Fragment fragment;

  /**
   * Selected images followed by one placeholder while fewer than 9 are held; empty when nothing is
   * selected, with no placeholder then.
   */
  private List<BaseMedia> media = new ArrayList<>();
  /**
   * isPlaceholderAt recognizes this entry by path "-1" and id "-1"; clicking it opens the image
   * picker.
   */
  private BaseMedia placeholder = new BaseMedia("-1", "-1") {
    @Override
    public BaseMedia.TYPE getType() {
      return TYPE.IMAGE;
    }
  };

  private TabButton toolButton;

  private BaseEditToolBarFragment.ResSourceResult pickResult = new BaseEditToolBarFragment.ResSourceResult() {
    @Override
    public void addMedia(Type type, List<BaseMedia> medias) {

      // Non-image types and empty picks change nothing.
      if (medias == null || medias.isEmpty()) {
        return;
      }

      // 目前只处理图片，视频单独处理
      if (type == Type.IMAGE) {


        // First pick: images and then the placeholder. Later picks insert before the placeholder
        // at size - 1, which assumes the placeholder is still last.
        int size = media.size();
        if (size == 0) {
          ResourcePicker.this.media.addAll(medias);
          ResourcePicker.this.media.add(placeholder);
        } else {
          ResourcePicker.this.media.addAll(size - 1, medias);
        }
        // 8 images plus the placeholder give size 9 with the placeholder at 8, so the list is not
        // full. One more image makes size 10 with an image at 8, so the trailing placeholder is
        // dropped.
        if (isMediaFull()) {
          ResourcePicker.this.media.remove(ResourcePicker.this.media.size() - 1);
        }

        refreshToolState();
        adapter.notifyDataSetChanged();
      }
    }

    @Override
    public int countOf(Type type) {

      // Tells the picker how many images may still be chosen.
      if (isMediaFull()) {
        return 0;
      }

      if (media.size() == 0) {
        return 9;
      }

      // The +1 discounts the placeholder: 4 images plus the placeholder give size 5, so 9 - 5 + 1
      // = 5 more.
      return 9 - media.size() + 1;
    }
  };


  private MediaClickGate clickGate;

  /**
   * Fields are assigned before the early returns, so a null view or another fragment type leaves
   * the picker unwired.
   */
  public ResourcePicker(Fragment fragment, RecyclerView recycler, TabButton toolButton,
      MediaClickGate gate) {
    this.recycler = recycler;
    this.fragment = fragment;
    this.clickGate = gate;///> 点击多媒体的门转换器
    this.toolButton = toolButton;

    if (this.recycler == null || this.fragment == null) {
      return;
    }

    if (!(this.fragment instanceof WriteDynamicFragment)) {
      return;
    }

    // 设置 RecyclerView 的 adapter
    setupRecycler();

    // 绑定添加图片按钮
    ((WriteDynamicFragment) this.fragment).bindImageButton(toolButton, this.pickResult, type -> this.checkToolClick(type));
  }

  /**
   * The add-photo event is reported on every tool click, even when the click is refused; a null
   * gate refuses it.
   */
  private boolean checkToolClick(BaseEditToolBarFragment.ToolBtnClick.Type type) {
    // 添加图片埋点
    EventReporter.reportAddPhotoEssay();
    if (this.clickGate != null && this.clickGate.canClick()) {
      return true;
    } else {
      return false;
    }
  }

  private void setupRecycler() {

    // Three columns per row.
    final GridLayoutManager lm = new GridLayoutManager(this.fragment.getContext(), 3);

    this.recycler.setLayoutManager(lm);
    // The adapter holds this same list, not a copy.
    this.adapter.setItems(this.media);
    this.recycler.setAdapter(adapter);

    ImageAdapter image = new ImageAdapter(this.fragment.getContext(), new ImageAdapter.ImageListener() {

      @Override
      public void onRemove(int index) {

        // The removed slot is reported before any placeholder is re-added, so the two notify calls
        // below refer to positions in that order.
        media.remove(index);
        boolean placeholderAdded = false;
        // The placeholder is missing only when the list was full, so freeing a slot restores it at
        // the end.
        if (!isPlaceholderAt(media.size() - 1)) {
          ResourcePicker.this.media.add(placeholder);
          placeholderAdded = true;
        }
        // 如果只有一个元素，而且该元素是placeholder的话清空，而且刷新全部
        if (media.size() == 1 && isPlaceholderAt(0)) {
          // Removing the last image leaves just the placeholder, which is dropped to get back to
          // the empty state; that is why the whole list is refreshed.
          media.remove(0);
          ResourcePicker.this.adapter.notifyDataSetChanged();
        } else {
          ResourcePicker.this.adapter.notifyItemRemoved(index);
          if (placeholderAdded) {
            ResourcePicker.this.adapter.notifyItemInserted(media.size() - 1);
          }
        }

        refreshToolState();
      }

      @Override
      public void onItemClick(int index) {

        // Clicks on real images do nothing here.
        if (isPlaceholderAt(index)) {
          // 添加图片埋点
          EventReporter.reportAddPhotoEssay();
          ((WriteDynamicFragment) ResourcePicker.this.fragment).pickImages(pickResult);
        }
      }
    });

    this.adapter.register(BaseMedia.class, image);
  }

  /**
   * The check at 8 tells 9 real images apart from 8 images plus the placeholder.
   */
  private boolean isMediaFull() {
    return 9 <= this.media.size() && !isPlaceholderAt(8);
  }

  private boolean isPlaceholderAt(int index) {
    // Guards the empty list, so getSelectedMedia's index -1 on an empty list returns false instead
    // of throwing.
    if (this.media.size() == 0) {
      return false;
    }
    return this.media.get(index).getPath().equals("-1") && this.media.get(index).getId().equals("-1");
  }

  /**
   * Returns a new list, so callers can change it without touching the grid; only the trailing
   * placeholder is removed.
   */
  public List<BaseMedia> getSelectedMedia() {
    List<BaseMedia> medias = new ArrayList<BaseMedia>();
    medias.addAll(this.media);

    int lastIndex = medias.size() - 1;
    if (this.isPlaceholderAt(lastIndex)) {
      medias.remove(lastIndex);
    }

    return medias;
  }

  public interface MediaClickGate {
    boolean canClick();
  }

  /**
   * Runs after every add or remove so the fragment's send state follows the selection.
   */
  private void refreshToolState() {

    ((WriteDynamicFragment) this.fragment).updateSendState();

    if (this.toolButton != null) {
      if (isMediaFull()) {
        this.toolButton.setEnabled(false);
      } else {
        this.toolButton.setEnabled(true);
      }
    }
  }
}
