/*
 * Builds and submits a PK challenge for the live room. newInstance prepares a VTRoomTurn for the
 * current user from a song or a record. The view lets the user pick one of three penalty slots and
 * the manual pairing setting, and onClickDone registers the turn through VTLiveRoom. Choosing a
 * penalty opens a PenaltySelectViewHolder overlay inside frameContent; that overlay shares
 * selectViewHolder and the activity back-key listener with every dismissal path. Predefined
 * penalties come from the Global cache, which VTDBService fills when it is empty. The owner learns
 * the outcome through actionListener: action 0 when the user backs out, and 1 from the success
 * view's Done button.
 */
package zenrira.com.livekara.liveroom.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.model.data.ICallback2;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class ChallengeCreateFragment extends BaseFragment {
    /**
     * Room the challenge is registered in; onClickDone also uses it to refuse a second request
     * while one is pending.
     */
    VTLiveRoom liveRoom;
    /**
     * Must be set by the owner before the user can leave or finish, since onClickBack and the
     * success view call it without a null check.
     */
    public IActionListener actionListener;
    /**
     * Turn being built; newInstance sets its song and user, and onClickDone adds the chosen
     * penalty and approval mode before registering it.
     */
    VTRoomTurn creatingTurn;

    /**
     * Fields are assigned directly rather than through arguments, so this factory is the only way
     * the fragment gets its room and turn.
     */
    public static ChallengeCreateFragment newInstance(VTBaseModel baseModel, VTLiveRoom liveRoom) {
        ChallengeCreateFragment challengeCreateFragment = new ChallengeCreateFragment();
        challengeCreateFragment.liveRoom = liveRoom;
        challengeCreateFragment.creatingTurn = new VTRoomTurn();
        // Any model that is not an MSSong is treated as an MSRecord, and its song is copied over,
        // so Song is filled in both cases.
        if (baseModel instanceof MSSong) {
            challengeCreateFragment.creatingTurn.Song = (MSSong) baseModel;
        } else {
            challengeCreateFragment.creatingTurn.SemiRecord = (MSRecord) baseModel;
            challengeCreateFragment.creatingTurn.Song = challengeCreateFragment.creatingTurn.SemiRecord.Song;
        }
        challengeCreateFragment.creatingTurn.User = Global.getMe().Account;
        return challengeCreateFragment;
    }

    FrameLayout frameContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        View rootView = inflater.inflate(R.layout.pk_create_view, null);
        adjustActionbarY(R.id.actionbar, rootView);
        frameContent = (FrameLayout) rootView.findViewById(R.id.frameContent);
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onClickBack so an open penalty overlay is closed first instead of
                // leaving the screen.
                onClickBack();
            }
        });
        return rootView;
    }

    /**
     * Three penalty slots whose index maps to a type set in onViewCreated: 0 is type 1 (video), 1
     * is type 2 (normal), 2 is type 3 (other).
     */
    LKPKPains[] pains = new LKPKPains[]{
            new LKPKPains(), new LKPKPains(), new LKPKPains()
    };
    /**
     * -1 means no penalty chosen yet; onClickDone refuses to submit in that state, and
     * updatePainsContent shows all titles unselected.
     */
    int selectedPainIdx = -1;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Slot types and selfie flags are set here rather than at construction, so they are
        // reapplied each time the view is created.
        pains[0].setType(1);
        pains[0].setIsSelfie(true);
        pains[1].setType(2);
        pains[2].setType(3);
        pains[2].setIsSelfie(false);
        // Content stays hidden behind the progress indicator until the penalty list has been
        // checked or loaded.
        frameContent.setVisibility(View.INVISIBLE);
        showProgress();
        loadPKPains(new IActionListener() {
            @Override
            public void onAction(Object sender, int actionId, Object data) {
                dismissProgress();
                frameContent.setVisibility(View.VISIBLE);
                if (Global.getDefinedPains() != null && Global.getDefinedPains().size() > 0) {
                    updatePainsContent();
                }
            }
        });
        setTitle(getString(R.string.pk_edit_challenge));
        CheckBox enableCheckbox = (CheckBox) v.findViewById(R.id.toggleManualPairing);
        enableCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the new state right away and then refreshes the description text to
                // match it.
                Global.localConfig().setValueBool(buttonView.isChecked(), "pk_manual_approve");
                Global.saveLocalConfig();
                setTextManualPairing();
            }
        });
        // Set after the listener is attached, so a change here also saves the value; the call
        // below still covers the case where the state does not change and the listener never
        // fires.
        enableCheckbox.setChecked(Global.localConfig().objectForKeyAsBoolean("pk_manual_approve"));
        setTextManualPairing();
        v.findViewById(R.id.btnPenaltyVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPenaltyWithVideo();
            }
        });
        v.findViewById(R.id.btnPenaltyNormal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPenaltyNomal();
            }
        });
        v.findViewById(R.id.btnPenaltyOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOtherPenalty();
            }
        });
        // Slot 2 was just marked non-selfie, so the video icon for the other penalty starts
        // hidden.
        v.findViewById(R.id.imgVideoOther).setVisibility(pains[2].IsSelfie() == true ? View.VISIBLE : View.INVISIBLE);
        v.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDone();
            }
        });
    }

    /**
     * Reads the stored flag rather than the checkbox, so it relies on the value having been saved
     * first.
     */
    void setTextManualPairing() {
        if(Global.localConfig().objectForKeyAsBoolean("pk_manual_approve")) {
            ((TextView)getView().findViewById(R.id.tvManualPairingDetail)).setText(getView().getContext().getString(R.string.pk_duyet_ghep_doi_des_on));
        }else {
            ((TextView)getView().findViewById(R.id.tvManualPairingDetail)).setText(getView().getContext().getString(R.string.pk_duyet_ghep_doi_des_off));
        }
    }
    /**
     * Highlights the title of the chosen slot's type in colorPrimary, sets the others to black,
     * and shows only that slot's penalty text.
     */
    void updatePainsContent() {
        if (selectedPainIdx == -1) {
            ((TextView)getView().findViewById(R.id.tvTitlePainVideo)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainNormal)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainSelf)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvPainContentVideo)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentNormal)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentSelf)).setVisibility(View.GONE);
            return;
        }


        // Branches on the slot's type, not its index; for example, selectedPainIdx 1 has type 2,
        // so only the normal title is highlighted and only tvPainContentNormal is shown.
        int pType = pains[selectedPainIdx].Type();
        if (pType == 1) {
            ((TextView)getView().findViewById(R.id.tvTitlePainVideo)).setTextColor(ViewUtils.getResourceColor(R.color.colorPrimary));
            ((TextView)getView().findViewById(R.id.tvTitlePainNormal)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainSelf)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvPainContentVideo)).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.tvPainContentNormal)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentSelf)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentVideo)).setText(pains[selectedPainIdx].Pains());
        } else if (pType == 2) {
            ((TextView)getView().findViewById(R.id.tvTitlePainVideo)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainNormal)).setTextColor(ViewUtils.getResourceColor(R.color.colorPrimary));
            ((TextView)getView().findViewById(R.id.tvTitlePainSelf)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvPainContentVideo)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentNormal)).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.tvPainContentSelf)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentNormal)).setText(pains[selectedPainIdx].Pains());
        } else {
            ((TextView)getView().findViewById(R.id.tvTitlePainVideo)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainNormal)).setTextColor(ViewUtils.getResourceColor(R.color.black));
            ((TextView)getView().findViewById(R.id.tvTitlePainSelf)).setTextColor(ViewUtils.getResourceColor(R.color.colorPrimary));
            ((TextView)getView().findViewById(R.id.tvPainContentVideo)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentNormal)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.tvPainContentSelf)).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.tvPainContentSelf)).setText(pains[selectedPainIdx].Pains());
            // Only the other-penalty branch toggles the video icon, following that slot's selfie
            // flag.
            if(pains[selectedPainIdx].IsSelfie() == true) {
                getView().findViewById(R.id.imgVideoOther).setVisibility(View.VISIBLE);
            }else {
                getView().findViewById(R.id.imgVideoOther).setVisibility(View.INVISIBLE);
            }
        }
    }

    void onClickPenaltyWithVideo() {
        // Loads the penalty list first when the cache is null; a failure shows the error message
        // and opens no overlay.
        if (Global.getDefinedPains() == null) {
            showProgress();
            this.loadPKPains(new IActionListener() {
                @Override
                public void onAction(Object sender, int actionId, Object data) {
                    dismissProgress();
                    if (actionId == 1) {
                        showPainsEditView(0);
                    } else {
                        showFail((String) data);
                    }
                }
            });
        } else {
            showPainsEditView(0);
        }
    }

    void showPainsEditView(int idx) {
        // Passes only the predefined penalties whose type matches the slot, so the video and
        // normal slots show different choices.
        ArrayList<LKPKPains> pkDefinedPains = Global.getDefinedPainsWithType(pains[idx].Type());
        selectViewHolder = new PenaltySelectViewHolder(pains[idx], pkDefinedPains, getActivity());
        selectViewHolder.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int actionId, Object data) {
                // Only a confirm action (1) records the slot and closes the overlay; other actions
                // leave the overlay open.
                if (actionId == 1) {
                    selectedPainIdx = idx;
                    updatePainsContent();
                    dismissPainSelector();
                }
            }
        };
        // Adds the overlay over the content and registers backListener so the hardware back key
        // closes it; dismissPainSelector undoes both.
        frameContent.addView(selectViewHolder.view);
        ((BaseActivity) getActivity()).addOnBackKeyListener(backListener);
    }

    void onClickPenaltyNomal() {
        if (Global.getDefinedPains() == null) {
            showProgress();
            this.loadPKPains(new IActionListener() {
                @Override
                public void onAction(Object sender, int actionId, Object data) {
                    dismissProgress();
                    if (actionId == 1) {
                        showPainsEditView(1);
                    } else {
                        showFail((String) data);
                    }
                }
            });
        } else {
            showPainsEditView(1);
        }
    }

    /**
     * Calls back with actionId 1 at once when the cache has entries, otherwise after the network
     * request: 1 on success, 0 with the error text on failure.
     */
    void loadPKPains(IActionListener actionListener) {
        if (Global.getDefinedPains() != null && Global.getDefinedPains().size() != 0) {
            actionListener.onAction(null, 1, null);
        } else {
            VTDBService.roomGetPKPains(getActivity(), new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int reqCode, Object data) {
                    // The response data is not read here; callers afterwards read the penalties
                    // through Global.
                    actionListener.onAction(null, 1, null);
                }

                @Override
                public void onActionCompletedWithError(int reqCode, String data) {
                    actionListener.onAction(null, 0, data);
                }
            });
        }
    }

    /**
     * Non-null only while a penalty overlay is shown; every back path checks it first to decide
     * whether to close the overlay or leave.
     */
    PenaltySelectViewHolder selectViewHolder;

    void onClickOtherPenalty() {
        // The other penalty gets no predefined list and does not wait for the penalty cache.
        selectViewHolder = new PenaltySelectViewHolder(pains[2], null, getActivity());
        selectViewHolder.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int actionId, Object data) {
                if (actionId == 1) {
                    selectedPainIdx = 2;
                    updatePainsContent();
                    dismissPainSelector();
                }
            }
        };
        frameContent.addView(selectViewHolder.view);
        ((BaseActivity) getActivity()).addOnBackKeyListener(backListener);
    }

    /**
     * Blocks repeated taps on Done while a registration request is in flight; the callback clears
     * it.
     */
    boolean isRegistering = false;

    void onClickDone() {
        // Stops without further feedback here when the account still needs email verification.
        if (Global.needVerifyEmail(getActivity())) {
            return;
        }
        if (selectedPainIdx == -1) {
            NotificationUtil.showFail(getActivity(), getString(R.string.pk_setup_penalty_required));
            return;
        }
        // Assumes the host is a LiveRoomActivity; the permission checks below go through it.
        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
        if (liveRoomActivity.isAudioRecordGranted() == false) {
            liveRoomActivity.showDialogRequestRecordAudioPermission(0, null);
            return;
        }
        // The camera is only required when the chosen slot is a selfie penalty; the microphone is
        // always required.
        if (pains[selectedPainIdx].IsSelfie() && liveRoomActivity.isCameraGranted() == false) {
            liveRoomActivity.showDialogRequestPermissionCamera(0);
            return;
        }
        // Leaves silently when the room already has this user's PK request.
        if(liveRoom.getMyPKRequestMainTurn() != null) return;
        if (isRegistering) return;
        isRegistering = true;
        // Holds the manual-approval flag, so the turn's auto-approve value is its negation: a
        // checked box sends isAutoApprove false.
        boolean isAutoAccept = Global.localConfig().objectForKeyAsBoolean("pk_manual_approve");

        creatingTurn.pains = pains[selectedPainIdx];
        creatingTurn.isAutoApprove = !isAutoAccept;
        liveRoom.registerPK(creatingTurn, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary data) {
                isRegistering = false;
                // A null error and an error with errorCode 1 both count as success.
                if (error == null ||  error.errorCode == 1) {
                    showSuccessForm();
                } else {
                    showFail(error.error);
                }
            }
        });
    }

    /**
     * Safe to call when no overlay is open; it also unregisters the back-key listener added when
     * the overlay opened.
     */
    void dismissPainSelector() {
        if (selectViewHolder != null) {
            frameContent.removeView(selectViewHolder.view);
            selectViewHolder = null;
            ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
        }
    }

    /**
     * Registered on the activity only while an overlay is open; returning true consumes the back
     * key so the whole screen does not close.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            if (selectViewHolder != null) {
                dismissPainSelector();
                return true;
            }
            return false;
        }
    };

    /**
     * Removes the overlay and consumes the back press when one is open; otherwise returns false so
     * the caller handles the press.
     */
    @Override
    public boolean onBackPressed() {
        if (selectViewHolder != null) {
            frameContent.removeView(selectViewHolder.view);
            selectViewHolder = null;
            return true;
        }
        return false;
    }

    void onClickBack() {
        if (selectViewHolder != null) {
            dismissPainSelector();
            return;
        }
        // Action 0 tells the owner the user left without creating a challenge.
        actionListener.onAction(this, 0, null);
    }

    /**
     * Adds the congratulations view over the current content instead of replacing it.
     */
    void showSuccessForm() {
        View successView = LayoutInflater.from(getContext()).inflate(R.layout.pk_created_congrats, null);
        frameContent.addView(successView);
        successView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 tells the owner the challenge was created and the user has finished.
                actionListener.onAction(ChallengeCreateFragment.this, 1, null);
            }
        });
    }
}
