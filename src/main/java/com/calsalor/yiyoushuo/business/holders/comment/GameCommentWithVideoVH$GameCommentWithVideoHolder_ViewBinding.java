/*
 * Extends the card binding with the video player. The parent constructor binds the shared card
 * views first, then this one finds the YYSLazyFlowPlayer. unbind clears the player field before
 * delegating to the parent, and it keeps its own target so a second call throws.
 */
package com.calsalor.yiyoushuo.business.holders.comment;

import android.view.View;

import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;

public class GameCommentWithVideoVH$GameCommentWithVideoHolder_ViewBinding
    extends GameCommentVH$GameCommentHolder_ViewBinding {
  private GameCommentWithVideoVH.GameCommentWithVideoHolder target;

  public GameCommentWithVideoVH$GameCommentWithVideoHolder_ViewBinding(GameCommentWithVideoVH.GameCommentWithVideoHolder target,
                                           View source) {
    super(target, source);

    this.target = target;

    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.yys_lazy_player, "field 'mPlayer'", YYSLazyFlowPlayer.class);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayer = null;


    super.unbind();
    this.target = null;
  }
}
