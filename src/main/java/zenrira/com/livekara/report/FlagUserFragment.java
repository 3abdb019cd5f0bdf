/*
 * Lists the reasons a user can give for reporting an entry, which may be an account, a room or
 * live stream, a song, a saved record or a comment, and sends the report. The entry comes from
 * newInstance or is rebuilt from the arguments in onCreateView. LoadReason then fetches the reason
 * list that matches the entry's class and fills the adapter. Tapping a Type 0 reason shows the
 * send button, which reports the entry directly with that reason. Tapping any other reason pushes
 * a ReportUserFragment, and when that screen succeeds this one is popped.
 */
package zenrira.com.livekara.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class FlagUserFragment extends BaseFragment implements View.OnClickListener, FlagSongAdapter.IReasonFirstClick, FlagSongAdapter.IReasonClick {
    public static final int TYPE_REPORT_USER = 1;
    public static final int TYPE_REPORT_SONG = 2;
    public static final int TYPE_REPORT_ROOM = 3;

    private ListView pullloadSong;
    /**
     * The inflated root is kept across onDestroyView, so onCreateView returns it again without
     * inflating or reloading the reasons.
     */
    private View view = null;
    private ImageView imgBack;
    private TextView tvSend;
    private TextView tvTittle;

    private FlagSongAdapter adapter;

    /**
     * The runtime class of this entry decides which reason list is loaded and which report call is
     * made.
     */
    private VTBaseModel mReportEntry;

    private int mType;

    public FlagUserFragment() {
    }

    /**
     * The entry's class and JSON are kept in the arguments too, so a fragment recreated by the
     * system rebuilds the entry in onCreateView. A comment's record, which its report sends, is not
     * in the comment's JSON and is kept as its own JSON.
     */
    public static FlagUserFragment newInstance(VTBaseModel model) {
        FlagUserFragment fragment = new FlagUserFragment();
        fragment.mReportEntry = model;
        // A null model sets no arguments, so a recreated fragment has no entry, and LoadReason
        // then matches no branch and loads nothing.
        if (model != null) {
            Bundle args = new Bundle();
            putEntry(args, model);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /** Keeps the entry's class and JSON, and a comment's record as its own JSON, in args. */
    static void putEntry(Bundle args, VTBaseModel entry) {
        // Storing the concrete class lets entry() clone the parsed data back into the same
        // subtype.
        args.putSerializable("class", entry.getClass());
        args.putString("e", entry.toJSON());
        if (entry instanceof MSComment && ((MSComment) entry).Record() != null)
            args.putString("record", ((MSComment) entry).Record().toJSON());
    }

    /** The entry that putEntry kept in args, rebuilt. */
    static VTBaseModel entry(Bundle args) {
        // The JSON is parsed into a plain VTBaseModel first, and clone turns it into the stored
        // class at the end.
        VTBaseModel saved = new VTBaseModel();
        saved.setInfo(args.getString("e"));
        // The record's dictionary is set under "Entry" before clone runs, so a comment is rebuilt
        // together with the record its report needs.
        if (args.containsKey("record"))
            saved.setValue(VTDictionary.createDictionary(args.getString("record")), "Entry");
        return saved.clone((Class<? extends VTBaseModel>) args.getSerializable("class"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The arguments are read only when newInstance did not set the entry directly, which
            // is the case after the system recreates the fragment.
            if (mReportEntry == null && getArguments() != null) {
                mReportEntry = entry(getArguments());
            }
            view = inflater.inflate(R.layout.fragment_report_user, container, false);
            // init reads the action bar through the view field, so the field must be assigned
            // before init is called.
            init(view);
            LoadReason();
        }
        return view;
    }

    public void init(View view) {
        View vParent = this.view.findViewById(R.id.actionbar);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vParent.getLayoutParams();

        // The action bar's top margin is set to the status bar height so the bar sits below the
        // status bar.
        int statusBarHeight = ViewUtils.getStatusBarHeight(requireContext());

        layoutParams.topMargin = statusBarHeight;
        vParent.setLayoutParams(layoutParams);

        tvTittle = view.findViewById(R.id.tv_title);
        tvTittle.setText(R.string.flag_titler);

        tvSend = view.findViewById(R.id.btn_send);
        tvSend.setText(R.string.flag_send);
        // Send stays hidden until onReasonFirstClick shows it for a Type 0 reason.
        tvSend.setVisibility(View.GONE);
        imgBack = view.findViewById(R.id.btn_back);
        imgBack.setOnClickListener(this);

        // This fragment is registered as both listeners, so each adapter tap lands in
        // onReasonClick or onReasonFirstClick.
        adapter = new FlagSongAdapter(requireActivity());
        adapter.setiReasonClick(this);
        adapter.setiReasonFirtsClick(this);

        pullloadSong = view.findViewById(R.id.pullloadSong);
        pullloadSong.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view comes back with send hidden, and send is shown again only when another
        // Type 0 reason is tapped.
        tvSend.setVisibility(View.INVISIBLE);
    }

    public void LoadReason() {

        // The request depends on the entry's class. An entry that matches no branch, including
        // null, leaves the list empty.
        if (mReportEntry instanceof VTAccount) {
            VTDBService.getReasonsReportUser(requireActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int statusCode, boolean isContinue, ArrayList modelQueried) {
                    // Each element is cast to VTReason while it is copied, so an element of any
                    // other type throws ClassCastException here.
                    ArrayList VTReasons = new ArrayList<>();
                    for ( VTReason mVTReason : ((ArrayList<VTReason>) modelQueried )) {
                        VTReasons.add(mVTReason);
                    }
                    adapter.setData(VTReasons);


                }

                @Override
                public void onActionCompleted(int statusCode, String message) {
                    // The failure may arrive after the fragment has left its activity, so a
                    // message is shown only while one is attached.
                    if (getActivity() != null)
                        NotificationUtil.showFail(getActivity(), message);
                }

            });

        } else if (mReportEntry instanceof VTRoom
                || mReportEntry instanceof VTLiveStream
                || mReportEntry instanceof VTLiveStream) {
            // Rooms and live streams share one reason list and, later, one report call.
            VTDBService.getReasonsReportLiveStream(requireActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int statusCode, boolean isContinue, ArrayList modelQueried) {
                    ArrayList VTReasons = new ArrayList<>();
                    for (VTReason mVTReason : ((ArrayList< VTReason>) modelQueried)) {
                        VTReasons.add(mVTReason);

                    }
                    adapter.setData(VTReasons);
                }

                @Override
                public void onActionCompleted(int statusCode, String message) {
                    if (getActivity() != null)
                        NotificationUtil.showFail(getActivity(), message);
                }

            });

        } else if (mReportEntry instanceof MSRecord) {
            VTDBService.getReasonsReportRecord(requireActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int statusCode, boolean isContinue, ArrayList modelQueried) {
                    ArrayList VTReasons = new ArrayList<>();
                    for ( VTReason mVTReason : ((ArrayList< VTReason>) modelQueried)) {
                        VTReasons.add(mVTReason);

                    }
                    adapter.setData(VTReasons);
                }

                @Override
                public void onActionCompleted(int statusCode, String message) {
                    if (getActivity() != null)
                        NotificationUtil.showFail(getActivity(), message);
                }

            });
        } else if (mReportEntry instanceof MSSong){
            VTDBService.getReasonsReportSong(requireActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int statusCode, boolean isContinue, ArrayList modelQueried) {
                    ArrayList VTReasons = new ArrayList<>();
                    for ( VTReason mVTReason : ((ArrayList< VTReason>) modelQueried)) {
                        VTReasons.add(mVTReason);

                    }
                    adapter.setData(VTReasons);
                }

                @Override
                public void onActionCompleted(int statusCode, String message) {
                    if (getActivity() != null)
                        NotificationUtil.showFail(getActivity(), message);
                }

            });
        }else if (mReportEntry instanceof MSComment){
            // The comment's reasons come from their own query, which follows the same callback
            // pattern as the branches above.
            VTDBService.commentGetReasonsCompletionHandler(requireActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int statusCode, boolean isContinue, ArrayList modelQueried) {
                    ArrayList VTReasons = new ArrayList<>();
                    for ( VTReason mVTReason : ((ArrayList< VTReason>) modelQueried)) {
                        VTReasons.add(mVTReason);

                    }
                    adapter.setData(VTReasons);
                }

                @Override
                public void onActionCompleted(int statusCode, String message) {
                    if (getActivity() != null)
                        NotificationUtil.showFail(getActivity(), message);
                }

            });
        }
    }

    @Override
    public void onReasonClick(VTReason VTReason) {
        // The entry and the chosen reason go to the next screen. Its success listener closes this
        // screen as well and detaches the back listener.
        pushFragment(ReportUserFragment.newInstance(mReportEntry, VTReason, new ReportUserFragment.IReportListener() {
            @Override
            public void onSuccess() {
                // The fragment to pop is found by this class's simple name.
                popFragment(FlagUserFragment.this.getClass().getSimpleName());
                ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
            }
        }), true);
    }

    @Override
    public void onReasonFirstClick(VTReason VTReason) {
        // Each Type 0 tap replaces the send listener, so send always reports the most recently
        // tapped reason.
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before any request is built. When offline, only a
                // message is shown.
                if (NetworkUtil.isOnline(requireContext())) {
                    // Every kind of entry takes the same answer. A screen left before it shows
                    // nothing. On success a message is shown and the screen closes through a back
                    // press. On failure the server message is shown only if it is not null.
                    VTDBService.IActionListener answer = new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int statusCode, String message) {
                            if (getActivity() == null) return;
                            if (statusCode == ENUM.VTResponseCodeSuccess) {
                                showSuccess(getString(R.string.success));
                                requireActivity().onBackPressed();
                            }else {
                                if (message != null){
                                    showFail(message);
                                }
                            }
                        }
                    };
                    // Except for the entry and the reason, the arguments passed are null in every
                    // branch. A comment is sent together with its record, which may be the one
                    // restored from the arguments.
                    if (mReportEntry instanceof VTAccount) {
                        VTDBService.reportUser(requireActivity(), (VTAccount) mReportEntry, VTReason, null, null, answer);
                    } else if (mReportEntry instanceof VTRoom
                            || mReportEntry instanceof VTLiveStream) {
                        VTDBService.reportLiveStream(requireActivity(), mReportEntry, VTReason, null, null, answer);
                    } else if (mReportEntry instanceof MSSong) {
                        VTDBService.reportSong(requireActivity(), (MSSong) mReportEntry, VTReason, null, null, answer);
                    } else if (mReportEntry instanceof MSRecord) {
                        VTDBService.reportSavedRecord(requireActivity(), (MSRecord) mReportEntry, VTReason, null, null, answer);
                    } else if (mReportEntry instanceof MSComment) {
                        VTDBService.reportComment(requireActivity(), (MSComment) mReportEntry, ((MSComment) mReportEntry).Record(), VTReason, null, null, null, answer);
                    }
                } else {
                    NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline));
                }
            }
        });
    }

    /**
     * Returning true marks the back key as handled, and _onBackPressed has an empty body. While
     * this listener is registered with the activity, the back key therefore does nothing on this
     * screen.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            _onBackPressed();
            return true;
        }
    };
    void _onBackPressed(){}
}
