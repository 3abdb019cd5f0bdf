/*
 * Opens a gift-sending bottom sheet for a record and carries out the choice made in it.
 * showSenfGiftDialog first makes sure the present catalog is loaded, fetching it behind a progress
 * indicator when empty, then builds the sheet and sets its fields before showing it. The sheet's
 * content is a SendGiftViewHolder whose callback closes the sheet and then either starts an earn
 * flow or donates the chosen present through VTDBService. Progress, messages and earn flows all go
 * through baseFragment and its activity, which stay usable after the sheet itself has closed.
 */
package zenrira.com.livekara.feed_room.actionsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

/**
 * Bottom sheet for sending a gift to the recorder of a record. The fields must be set before it is
 * shown; a sheet the system re-creates without them closes itself.
 */
public class SendGiftDialog extends BottomSheetDialogFragment {

    /**
     * Host fragment that supplies the activity, fragment manager, progress indicator and strings;
     * set only by _showSendGiftDialog.
     */
    BaseFragment baseFragment;
    SendGiftViewHolder sendGiftViewHolder;
    MSRecord record;
    /**
     * Told once a donation request completes, successful or not.
     */
    public IActionListener delegate;

    public static void showSenfGiftDialog(final MSRecord record, final BaseFragment baseFragment, final IActionListener delegate) {
        ArrayList<VTPresent> presents = PresentManager.getInstance().AllPresents;
        // Either a missing or an empty catalog triggers a fetch; if the fetch fails, the sheet is
        // not shown and a load error message appears instead.
        if (presents == null || presents.size() == 0) {
            baseFragment.showProgress();
            PresentManager.getInstance().getNewPresents(true, baseFragment.getActivity(), null, new PresentManager.IGetPresent() {
                @Override
                public void onGetSuccess() {
                    baseFragment.dismissProgress();
                    _showSendGiftDialog(record, baseFragment, delegate);
                }

                @Override
                public void onGetFail() {
                    baseFragment.dismissProgress();
                    NotificationUtil.showFail(baseFragment.getActivity(), baseFragment.getString(R.string.mess_can_not_load_present));
                }
            });
        } else {
            _showSendGiftDialog(record, baseFragment, delegate);
        }
    }

    private static void _showSendGiftDialog(MSRecord record, BaseFragment baseFragment, IActionListener delegate) {
        SendGiftDialog messSendGiftDialog = new SendGiftDialog();
        messSendGiftDialog.baseFragment = baseFragment;
        messSendGiftDialog.record = record;
        messSendGiftDialog.delegate = delegate;
        // Shown through the host fragment's manager under the tag sendGift, after all fields are
        // set.
        messSendGiftDialog.show(baseFragment.getFragmentManager(), "sendGift");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies ReportDialogTheme to the sheet's dialog; setStyle takes effect only when called
        // before the dialog is created, as here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Depends on baseFragment and record already being set by _showSendGiftDialog. A sheet
        // the system re-creates has neither and closes.
        if (baseFragment == null) {
            dismiss();
            return null;
        }
        sendGiftViewHolder = new SendGiftViewHolder(baseFragment.getActivity(), true);
        sendGiftViewHolder.themeWhite = true;
        // The sheet targets the record's recorder, with the record passed along as well.
        sendGiftViewHolder.setToUser(record.Recorder(), record);
        sendGiftViewHolder.setOnSentPresentDelegate(new SendGiftViewHolder.OnSendPresentDelegate() {
            @Override
            public void sendPresent(VTPresent present, int number, VTAccount toUser, VTBaseModel attachment) {
                try {
                    // The sheet closes before the choice is handled; any Throwable from dismiss is
                    // ignored so the choice is still acted on.
                    SendGiftDialog.this.dismiss();
                } catch (Throwable t) {

                }
                // A null present means an earn option was picked rather than a gift: number 0
                // opens diamond earning, any other number bean earning.
                if (present == null) {
                    if (number == 0) {
                        earnDiamond();
                    } else {
                        earnBean();
                    }
                } else {
                    doSendGift(present, number, toUser);
                }
            }

            @Override
            public void dismissDialog() {
                try {
                    SendGiftDialog.this.dismiss();
                } catch (Throwable t) {

                }
            }
        });

        // The holder's root view becomes the sheet's content.
        return sendGiftViewHolder.viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * The host activity must be a BaseActivity, or this cast throws.
     */
    void earnDiamond() {
        ((BaseActivity) baseFragment.getActivity()).earnDiamonds();
    }

    void earnBean() {
        ((BaseActivity) baseFragment.getActivity()).earnBeans();
    }

    /**
     * Sends the donation request for present, numberRepeat and toUser against this record, with
     * progress shown until the callback arrives.
     */
    void doSendGift(final VTPresent present, final int numberRepeat, final VTAccount toUser) {
        baseFragment.showProgress();
        VTDBService.donatePresent(baseFragment.getActivity(), present, numberRepeat, record, toUser, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int errorCode, String message) {
                baseFragment.dismissProgress();
                // The delegate is told with action 1 and null arguments before the result is
                // checked, so it hears of failures too.
                if (delegate != null) {
                    delegate.onAction(null, 1, null);
                }
                // Success shows the generic success string; any other code shows the message
                // passed back.
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    NotificationUtil.showSuccess(baseFragment.getActivity(), baseFragment.getString(R.string.success));
                } else {
                    NotificationUtil.showFail(baseFragment.getActivity(), message);
                }
            }
        });
    }
}
