/*
 * Lets the user choose how many units of a held gift to exchange for diamonds, between 1 and the
 * donation's Amount, and then sends that exchange to the server. setData must run before the view
 * is built; otherwise onCreateView rebuilds the donation from the JSON in the arguments.
 * onCreateView binds the views through initUI, and onViewCreated fills in the texts and wires the
 * listeners. A tap on plus or minus steps the count once. A long press sets an auto flag and
 * starts RptUpdater, which repeats the step until release, cancel or a limit clears the flag.
 * After each step the diamond total is recomputed and checkEnable updates the buttons.
 */
package zenrira.com.livekara.profile.gift;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.StringUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class ExchangeDiamondFragment  extends BaseFragment implements View.OnClickListener {

    /**
     * Milliseconds between repeated steps while a plus or minus button is held.
     */
    private static final long REP_DELAY = 100;

    protected ImageView imgBack;

    private View rootView;
    private ImageView imgPresent;
    private TextView tvPresentCount;
    private TextView tvPresentNumber;
    private ImageView btnMinus;
    private ImageView btnPlus;
    private TextView tvDiamondRate;
    private TextView tvDiamondResult;
    private View layoutContinue;

    /**
     * Diamonds per gift unit, taken from the donation's ExDiamonds in initUI.
     */
    private double  presentExchangeRate;
    /**
     * The chosen count, kept between 1 and msDonation.Amount by the increase and decrease methods;
     * it starts at the full Amount.
     */
    private int     presentExchangeNumber;
    private double  diamondResult;
    private VTDonation msDonation;
    private Handler repeatUpdateHandler = new Handler();
    /**
     * Set by a long press and cleared on release, on cancel or when a limit is reached; RptUpdater
     * keeps running only while one of them is true.
     */
    private boolean   mAutoIncrement = false;
    private boolean   mAutoDecrement = false;
    private IExchangeDiamond listener;

    protected TextView tvTitle;

    public void setListener(IExchangeDiamond listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diamond_exchange, null);
        // A fragment the system re-created has the donation only in its arguments.
        if (msDonation == null) {
            msDonation = new VTDonation();
            msDonation.setInfo(getArguments().getString("donation"));
            // As in setData, the chosen count starts at the full held amount.
            presentExchangeNumber = msDonation.Amount;
        }
        initUI(rootView);
        return rootView;
    }

    private void initUI(View view) {
        View mActionBar = view.findViewById(R.id.actionbar);
        ConstraintLayout.LayoutParams mLayoutParams =  (ConstraintLayout.LayoutParams) mActionBar.getLayoutParams();
        // Pushes the action bar down by the status bar height so it is not drawn under the status
        // bar.
        mLayoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext());
        mActionBar.setLayoutParams(mLayoutParams);
        presentExchangeRate = msDonation.ExDiamonds;
        imgPresent = view.findViewById(R.id.img_present);
        tvPresentCount = view.findViewById(R.id.tv_present_count);
        tvPresentNumber = view.findViewById(R.id.edt_present_number);
        btnMinus = view.findViewById(R.id.btn_minus);
        btnPlus = view.findViewById(R.id.btn_plus);
        tvDiamondRate = view.findViewById(R.id.tv_diamond_rate);
        tvDiamondResult = view.findViewById(R.id.tv_diamond_result);
        layoutContinue = view.findViewById(R.id.continue_view);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        imgBack = view.findViewById(R.id.btn_back);
        tvTitle = view.findViewById(R.id.tv_title);
    }
    /**
     * This only works after initUI has bound tvTitle, so it cannot be called before onCreateView.
     */
    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    // Keeps stepping the count while a plus/minus button is held down
    class RptUpdater implements Runnable {
        /**
         * Each run posts a fresh RptUpdater, so the chain ends on the first run that finds both
         * flags false. For example, with Amount 5 and plus held at 3, the count goes to 4 and then
         * 5; the next increase clears the flag, and the run after that does nothing.
         */
        public void run() {
            if( mAutoIncrement ) {
                increaseExchangeNumber();
                repeatUpdateHandler.postDelayed( new RptUpdater(), REP_DELAY );
            } else if( mAutoDecrement ){
                decreaseExchangeNumber();
                repeatUpdateHandler.postDelayed( new RptUpdater(), REP_DELAY );
            }
        }
    }

    interface IExchangeDiamond {
        void onExchangeSuccess();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgBack.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        layoutContinue.setOnClickListener(this);
        setTitle(getResources().getString(R.string.diamond_exchange).toUpperCase());
        msDonation.fillToLargeView(imgPresent);
        tvPresentCount.setText(msDonation.Name + " x " + msDonation.Amount);
        tvDiamondRate.setText(StringUtil.diamondsByDouble(presentExchangeRate));
        // This assumes the count equals Amount, as set by setData; for example, 4 gifts at a rate
        // of 2.5 show 10 diamonds.
        diamondResult = msDonation.Amount * presentExchangeRate;
        tvDiamondResult.setText(StringUtil.diamondsByDouble(diamondResult));
        tvPresentNumber.setText(presentExchangeNumber + "");
        // With the count at Amount, plus starts disabled, and minus is enabled only if Amount is
        // above 1.
        checkEnable();
        btnPlus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                mAutoIncrement = true;
                repeatUpdateHandler.post( new RptUpdater() );
                return false;
            }
        });

        btnPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // This listener only watches for release or cancel to stop the repeat; returning
                // false leaves the button's own press, click and long-press handling in place.
                if( (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && mAutoIncrement ){
                    mAutoIncrement = false;
                }
                return false;
            }
        });


        btnMinus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                mAutoDecrement = true;
                repeatUpdateHandler.post( new ExchangeDiamondFragment.RptUpdater() );
                return false;
            }
        });


        btnMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if( (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && mAutoDecrement ){
                    mAutoDecrement = false;
                }
                return false;
            }
        });


    }

    public void setData(VTDonation donation) {
        msDonation = donation;
        // The count starts at the whole held amount, so the first change is usually downward.
        presentExchangeNumber = msDonation.Amount;
        Bundle args = new Bundle();
        // The JSON copy lets onCreateView rebuild the donation when the system re-creates the
        // fragment without calling setData.
        args.putString("donation", donation.toJSON());
        setArguments(args);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_back) {
            // Back on the fragment closes the activity through the activity's back handling.
            requireActivity().onBackPressed();
        } else if (id == R.id.btn_minus) {
            decreaseExchangeNumber();
        } else if (id == R.id.btn_plus) {
            increaseExchangeNumber();
        } else if (id == R.id.continue_view) {
            requestSendToServer();
        }
    }

    private void requestSendToServer() {
        Log.d("exchangeDebug", "requestSendToServer: ");
        showProgress();
        // When offline, no request is made: the progress is hidden and a network error is shown.
        if (NetworkUtil.isOnline(requireContext())) {
            VTDBService.exchangePresent(requireActivity(), msDonation, presentExchangeNumber, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int code, String message) {
                    // A null message means success; any non-null message is shown as the failure
                    // text.
                    if (message == null) {
                        dismissProgress();
                        showSuccess(getString(R.string.exchange_diamond_success));
                        // Tells subscribers that the user's assets changed, so they can refresh
                        // the gift and diamond counts.
                        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_MY_ASSETS_CHANGED, null));
                        // The screen is closed before the listener hears about the success.
                        requireActivity().onBackPressed();
                        if (listener != null) listener.onExchangeSuccess();
                    } else {
                        dismissProgress();
                        showFail(message);
                    }
                }

            });
        } else {
            dismissProgress();
            showFail(getString(R.string.message_network_error));
        }
    }

    private void increaseExchangeNumber() {
        // Amount is the upper bound; at the limit, only the auto-increment flag is cleared, which
        // ends a held repeat.
        if( presentExchangeNumber < msDonation.Amount) {
            presentExchangeNumber++;
            tvPresentNumber.setText(presentExchangeNumber + "");
            // For example, a count of 3 at a rate of 2.5 gives 7.5 diamonds.
            diamondResult = presentExchangeNumber * presentExchangeRate;
            tvDiamondResult.setText(StringUtil.diamondsByDouble(diamondResult));
        } else {
            mAutoIncrement = false;
        }
        checkEnable();
    }

    private void decreaseExchangeNumber() {
        // 1 is the lower bound, so the exchange never drops to zero units; at the limit, the
        // auto-decrement flag is cleared.
        if( presentExchangeNumber > 1) {
            presentExchangeNumber--;
            tvPresentNumber.setText(presentExchangeNumber + "");
            diamondResult = presentExchangeNumber * presentExchangeRate;
            tvDiamondResult.setText(StringUtil.diamondsByDouble(diamondResult));
        } else {
            mAutoDecrement  = false;
        }
        checkEnable();
    }

    /**
     * Each button is enabled only if a step in its direction is possible; with Amount 1, both plus
     * and minus are disabled.
     */
    private void checkEnable() {
        if (presentExchangeNumber < msDonation.Amount) {
            btnPlus.setEnabled(true);
        } else {
            btnPlus.setEnabled(false);
        }
        if (presentExchangeNumber > 1) {
            btnMinus.setEnabled(true);
        } else {
            btnMinus.setEnabled(false);
        }
    }
}
