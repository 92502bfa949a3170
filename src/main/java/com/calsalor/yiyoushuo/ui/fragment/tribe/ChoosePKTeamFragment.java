/*
 * A dialog that lists the two sides, maps the picked item to team 1 or 2 and posts it with the
 * debate id from its arguments. On success it shows a toast and reloads the parent fragment if
 * that parent is a PKDetailFragment. Because the callback is built on getParentFragment(), the
 * dialog has to be shown as a child of the screen that should react.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.util.ToastUtils;

/**
 * Asks which side of a PK debate the user joins (team 1 or team 2) before the first comment, sends
 * the choice and reloads the debate it was opened from.
 */
public class ChoosePKTeamFragment extends DialogFragment {

    public static ChoosePKTeamFragment newInstance(String pkId) {
        ChoosePKTeamFragment fragment = new ChoosePKTeamFragment();
        Bundle args = new Bundle();
        // Stored under arg_pk_id, the same key chooseTeam reads back and PKDetailFragment also
        // uses for its id.
        args.putString("arg_pk_id", pkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item indexes are zero-based, so the first side gives team 1 and the second gives team 2
        // (which 1 → team 2). Cancel has no listener and only closes the dialog.
        return new AlertDialog.Builder(getContext())
                .setTitle("选择你的立场")
                .setItems(new String[]{"正方", "反方"}, (dialog, which) -> chooseTeam(which + 1))
                .setNegativeButton("取消", null)
                .create();
    }

    private void chooseTeam(int team) {
        RequestParams params = RequestParams.of("pkId", getArguments().getString("arg_pk_id"));
        params.put("team", team);
        ApiRequester.postRequest(true, ApiUrls.URL_PK_CHOOSE_TEAM, params, String.class,
                new AsyncCallback<String>(getParentFragment()) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        // The toast names the joined side from team, using the same labels as the
                        // dialog.
                        ToastUtils.showShort(getFragment().getContext(), "已加入" + (team == 1 ? "正方" : "反方"));
                        // Only a PKDetailFragment host is reloaded; any other host gets just the
                        // toast.
                        if (getFragment() instanceof PKDetailFragment) {
                            ((PKDetailFragment) getFragment()).loadDetail();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<String> response) {
                        ToastUtils.showShort(getFragment().getContext(), response.getMessage());
                    }
                });
    }
}
