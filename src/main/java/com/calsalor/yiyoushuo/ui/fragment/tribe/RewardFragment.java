/*
 * A dialog for rewarding a post with coins. One inflated container holds a request panel and a
 * success panel. showRequest fills the request panel when the view is created, and the confirm
 * button sends the chosen amount through TribeApi.getReward. On success the dialog switches to the
 * success panel with the user's remaining balance. On failure it shows the server's message under
 * the choices. postId and beanCount come from the arguments set by newInstance.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardEntity;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

/**
 * 打赏Fragment
 */
public class RewardFragment extends DialogFragment {

    /**
     * Zero if the fragment was created without arguments.
     */
    private long postId;
    private int beanCount;

    /**
     * The inflated root. Both panels are found under it, so it must be set before showRequest or
     * showSuccess runs.
     */
    private View container;

    /**
     * Points at the amount text of whichever panel was shown last; showRequest and showSuccess
     * each reassign it.
     */
    private TextView amountText;

    private TribeApi tribeService;

    private TextView tipText;
    private RadioGroup radioGroup;

    public RewardFragment() {
    }

    public static RewardFragment newInstance(long postId,int beanCount){
        RewardFragment fragment = new RewardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("arg_post_id",postId);
        bundle.putInt("arg_bean_count",beanCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            postId = arguments.getLong("arg_post_id");
            beanCount = arguments.getInt("arg_bean_count");
        }

        tribeService = new TribeApiImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = inflater.inflate(R.layout.frag_reward_container, container, false);
        // getDialog already works here because DialogFragment builds its dialog before it inflates
        // the view.
        showRequest(beanCount);
        return this.container;
    }

    private void showSuccess(int userBeanCount) {
        // The success panel sits on a transparent window, and the request panel on a white one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        container.findViewById(R.id.reward_request).setVisibility(View.GONE);
        container.findViewById(R.id.reward_success).setVisibility(View.VISIBLE);

        amountText = container.findViewById(R.id.tv_success_amount);

        // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift when the
        // balance is zero.
        if(userBeanCount == 0){
            amountText.setVisibility(View.INVISIBLE);
        }else{
            amountText.setVisibility(View.VISIBLE);
            // With 37 coins left this reads "您剩余37说币".
            amountText.setText(String.format("您剩余%s说币",userBeanCount));
        }

        container.findViewById(R.id.iv_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showRequest(int userBeanCount) {
        // showRequest resets the visibility of both panels, so it can be called again to go back
        // from the success state.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        container.findViewById(R.id.reward_request).setVisibility(View.VISIBLE);
        container.findViewById(R.id.reward_success).setVisibility(View.GONE);

        amountText = container.findViewById(R.id.tv_request_amount);

        if(userBeanCount == 0){
            amountText.setVisibility(View.INVISIBLE);
        }else{
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(String.format("您有%s说币",userBeanCount));
        }

        // The tip keeps the visibility set in the layout until a request fails.
        tipText = container.findViewById(R.id.tv_request_tip);
        radioGroup = container.findViewById(R.id.rg_request_container);

        container.findViewById(R.id.iv_request_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReward(v);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog cancels it, and the title bar is removed so only the
        // container shows.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    void requestReward(View view){
        int postBeanCount = 0;
        // The three radio buttons map to 1, 5 and 10 coins; with nothing checked, the amount sent
        // is 0.
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rb_request_one:
                postBeanCount = 1;
                break;
            case R.id.rb_request_five:
                postBeanCount = 5;
                break;
            case R.id.rb_request_ten:
                postBeanCount = 10;
                break;
                default:
                    postBeanCount =0;
        }
        // The request runs asynchronously, and its outcome comes back through this callback, which
        // updates the dialog's views.
        tribeService.getReward(true, postId, postBeanCount,new AsyncCallback<RewardEntity>(this) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ApiResponse<RewardEntity> response) {
                RewardEntity data = response.getData();
                showSuccess(data.getUserCoinCount());
            }

            @Override
            public void onFailure(ApiResponse<RewardEntity> response) {
                // The error text comes straight from the response.
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(response.getErrorMsg());
            }

            @Override
            public void onFinish(ApiResponse<RewardEntity> response) {

            }
        });
    }

}
