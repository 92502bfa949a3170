/*
 * Supplies a tribe's member list to the shared UserListFragment paging flow by fetching the
 * members for the requested page. The tribe id comes from the optional "arg_tribe_id" argument and
 * stays 0 when that argument is absent.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;

import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.social.UserListFragment;

public class TribeUsersFragment extends UserListFragment {

    private TribeApi tribeRepository;
    private long tribeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tribeRepository = new TribeApiImpl();
        Bundle argument = getArguments();
        if (argument != null && argument.containsKey("arg_tribe_id")) {
            this.tribeId = argument.getLong("arg_tribe_id");
        }
    }

    @Override
    protected ApiResponse loadUsers(boolean wait, int start, int page) throws NetException {
        // The request is built from the tribe id and the page number, with a false flag and a null
        // callback, and its response goes straight back to the base class.
        return tribeRepository.getTribeMembers(false, tribeId, page, null);
    }
}
