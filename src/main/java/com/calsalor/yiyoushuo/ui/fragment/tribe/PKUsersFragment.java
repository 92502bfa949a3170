/*
 * Lists the users who supported one side of a PK, page by page, through the shared user-list base
 * class. onCreate reads the PK id, support type and side once from the arguments, and fetchPage
 * passes them unchanged with the page number on every request.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.social.UserListFragment;

public class PKUsersFragment extends UserListFragment {
    private TribeApi tribeService = new CommentRemoteSource();
    /**
     * Without any arguments the fields keep their initial values (empty id, type 0, false); with
     * arguments, a missing support type becomes 1.
     */
    private String pkId = "";
    private int supportType;
    private boolean supportPositive;

    public static PKUsersFragment newInstance(Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("arg_load_on_start", true);
        PKUsersFragment fragment = new PKUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pkId = args.getString("arg_pk_id", "");
            supportType = args.getInt("arg_pk_support_type", 1);
            supportPositive = args.getBoolean("arg_pk_support_positive", false);
        }
    }

    @Override
    protected ApiResponse fetchPage(boolean isRefresh, int position, int page) throws NetException {
        // The refresh flag and position are not used; the page number alone selects the page.
        return tribeService.getPKSupportUsers(false, pkId, supportPositive, supportType, page, null);
    }
}
