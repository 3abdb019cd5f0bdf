/*
 * Shows a form for reporting a user, room, live stream, song, saved record or comment, and sends
 * it through VTDBService. The fragment is built by newInstance and restored in onCreateView, and
 * onResume fills the fields. On send, onClick checks the network and each field, then picks a
 * report call by the entry's runtime type. A success answer goes to showSuccess, which waits one
 * second and then either calls the listener or pops the fragment. The back key and the back button
 * both go through _onBackPressed while the back listener is registered.
 */
package zenrira.com.livekara.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.utils.KeyboardUtil;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.StringUtil;

public class ReportUserFragment extends BaseFragment implements View.OnClickListener {
    public Activity parentActivity;
    /**
     * The view is cached, so onCreateView inflates only once; a fragment that comes back reuses
     * the same view, with its text and its registered click listeners.
     */
    private View view = null;
    /**
     * Set in onAttach; the send path uses it for the network check and the offline notice.
     */
    private Activity activity;
    /*control*/
    private ImageView imgBack;
    private TextView tvTitle, tvDone;
    private EditText txtEmail, txtDescrip, txtSub;
    /**
     * The reported item: its runtime type picks the report call in onClick. It is null in a
     * fragment recreated by the system until onCreateView rebuilds it from the arguments.
     */
    private VTBaseModel mReportEntry;
    /**
     * The chosen reason. Every report call sends it, and its Name fills the subject unless it
     * equals the other-reasons string.
     */
    private VTReason VTReasons;
    /**
     * When set, it takes over closing the form after a successful send; when null, which is always
     * the case after recreation, the fragment pops itself.
     */
    private IReportListener listener;

    /**
     * Called on the main thread about one second after a success notice. By then the back listener
     * is already removed and the fragment has not popped itself.
     */
    interface IReportListener {
        public void onSuccess();
    }

    /**
     * The entry (class and JSON) and the reason's ID and Name are kept in the arguments too, so a
     * fragment recreated by the system rebuilds them in onCreateView; the listener is not kept. A
     * comment's record, which its report sends, is kept as its own JSON. The reason must be
     * non-null because onResume reads its Name.
     */
    public static ReportUserFragment newInstance(VTBaseModel entry, VTReason type, IReportListener listener) {
        ReportUserFragment fragment = new ReportUserFragment();
        fragment.mReportEntry = entry;
        fragment.VTReasons = type;
        fragment.listener = listener;
        Bundle args = new Bundle();
        FlagUserFragment.putEntry(args, entry);
        args.putLong("reason", type.getID());
        args.putString("reasonName", type.Name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in init and removed in _onBackPressed and showSuccess, so the back key closes
     * this form only while the form is open and no report has succeeded.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            _onBackPressed();
            return true;
        }
    };

    /**
     * The listener is removed before popping so it does not outlive the fragment it closes.
     */
    void _onBackPressed() {
        ((BaseActivity) this.getActivity()).removeOnBackKeyListener(backListener);
        this.popCurrentFragment(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fields are filled on the first show only (the arguments remember it), so a later
        // resume or a re-created form keeps what the user typed.
        if (!getArguments().getBoolean("filled")) {
            getArguments().putBoolean("filled", true);
            this.txtEmail.setText(Global.getMe().Account.Email);
            if (this.VTReasons.Name.equals(getString(R.string.other_resons))) {
                txtSub.setText("");
            } else {
                this.txtSub.setText(this.VTReasons.Name);
            }
            this.txtDescrip.setText("");
        }
        // Focus starts on the email field, but the keyboard is asked for on the description field
        // 100 ms later. The request is posted to the current thread's looper, so it runs after
        // onResume returns.
        this.txtEmail.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(txtDescrip);
            }
        }, 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast needs the host context to be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // A null entry with arguments present means the system recreated the fragment. The
            // reason is rebuilt with only its ID and Name.
            if (mReportEntry == null && getArguments() != null) {
                mReportEntry = FlagUserFragment.entry(getArguments());
                VTReasons = new VTReason();
                VTReasons.setID(getArguments().getLong("reason"));
                VTReasons.Name = getArguments().getString("reasonName");
            }
            view = inflater.inflate(R.layout.fragment_report, container, false);
            adjustActionbarY(R.id.actionbar, view);
            init(view);
        }
        return view;
    }

    /**
     * This registers the back listener. Because onCreateView calls it only when it inflates the
     * view, it runs once per fragment instance.
     */
    public void init(View v) {
        ((BaseActivity) this.getActivity()).addOnBackKeyListener(backListener);
        this.txtEmail = v.findViewById(R.id.txtEmail);
        this.txtDescrip = v.findViewById(R.id.txtDescrip);
        this.txtSub = v.findViewById(R.id.txtSub);
        this.tvTitle = v.findViewById(R.id.tv_title);
        this.tvDone = v.findViewById(R.id.btn_right);
        this.imgBack = v.findViewById(R.id.btn_back);

        this.tvDone.setVisibility(View.VISIBLE);
        tvDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvTitle.setText(R.string.flag_titler_report);
        tvDone.setText(R.string.flag_send);
    }

    @Override
    public void onClick(View v) {
        // Back also hides the keyboard. Send checks, in order, that the device is online, the
        // email is valid, and the subject and description are not empty. Only the first failing
        // check shows its message; for example, a bad email with an empty description reports only
        // the email.
        int id = v.getId();
        if (id == R.id.btn_back) {
            _onBackPressed();
            KeyboardUtil.hiddenKeyboard(txtEmail);
        } else if (id == R.id.btn_right) {
            if (!NetworkUtil.isOnline(activity)) {
                NotificationUtil.showFail(activity, getString(R.string.internet_offline));
                return;
            }

            if (!StringUtil.isValidEmail(txtEmail.getText().toString())) {
                NotificationUtil.showFail(getActivity(), getString(R.string.flag_email_null));
                return;
            } else if (txtSub.getText().length() == 0) {
                NotificationUtil.showFail(getActivity(), getString(R.string.flag_subject_null));
                return;
            } else if (txtDescrip.getText().length() == 0) {
                NotificationUtil.showFail(getActivity(), getString(R.string.flag_content_null));
                return;
            }
            // The branch is chosen by runtime type; an entry of any other type sends nothing and
            // shows nothing. Every branch handles the answer the same way, and only the comment
            // branch also sends the subject text.
            if (this.mReportEntry instanceof VTAccount) {
                VTDBService.reportUser(requireActivity(),(VTAccount) this.mReportEntry, this.VTReasons, txtEmail.getText().toString(), txtDescrip.getText().toString(), (status, msg) -> {
                    // A form left before the answer shows nothing, nor does a failure with a null
                    // message.
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            } else if (this.mReportEntry instanceof VTRoom || this.mReportEntry instanceof  VTLiveStream) {
                // A room and a live stream share this one call and are passed as the base type.
                VTDBService.reportLiveStream(requireActivity(), this.mReportEntry, this.VTReasons, txtEmail.getText().toString(), txtDescrip.getText().toString(), (status, msg) -> {
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            }else if (this.mReportEntry instanceof MSSong) {
                VTDBService.reportSong(requireActivity(),(MSSong) this.mReportEntry, this.VTReasons, txtEmail.getText().toString(), txtDescrip.getText().toString(), (status, msg) -> {
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            } else if (this.mReportEntry instanceof MSRecord) {
                VTDBService.reportSavedRecord(requireActivity(),(MSRecord) this.mReportEntry, this.VTReasons, txtEmail.getText().toString(), txtDescrip.getText().toString(), (status, msg) -> {
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            } else if (this.mReportEntry instanceof LKLiveroomRecord) {
                // Live-room records go through reportSavedRecord like MSRecord, as a separate
                // overload.
                VTDBService.reportSavedRecord(requireActivity(),(LKLiveroomRecord) this.mReportEntry, this.VTReasons, txtEmail.getText().toString(), txtDescrip.getText().toString(), (status, msg) -> {
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            } else if (this.mReportEntry instanceof MSComment) {
                // A comment report also sends the comment's record, taken from comment.Record(),
                // and uses the Context overload.
                MSComment comment = (MSComment)this.mReportEntry;
                MSRecord record = comment.Record();
                VTDBService.reportComment(requireContext(),comment, record,this.VTReasons, txtEmail.getText().toString(), txtSub.getText().toString() , txtDescrip.getText().toString(), (status, msg) -> {
                    if (getActivity() == null) return;
                    if (status == ENUM.VTResponseCodeSuccess) {
                        showSuccess(getString(R.string.success));
                        KeyboardUtil.hiddenKeyboard(txtDescrip);
                    } else if (msg != null) {
                        showFail(msg);
                    }
                });
            }
        }
    }

    @Override
    protected void showSuccess(String success) {
        // The back listener is removed right away, so the back key cannot close the form through
        // it during the one-second wait before the listener or the pop runs.
        NotificationUtil.showSuccess(requireActivity(), success);
        ((BaseActivity) this.getActivity()).removeOnBackKeyListener(backListener);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed step can run after the fragment has left its activity, so anything
                // it throws is only printed.
                try {
                    KeyboardUtil.hiddenKeyboard(txtDescrip);
                    if (listener != null) {
                        listener.onSuccess();
                    } else {
                        popCurrentFragment(true);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }, 1000);

    }
}
