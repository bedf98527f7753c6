/*
 * Shows the dentist's received messages as a list and hands a tapped message to the host activity.
 * On view creation it makes a MessagesPresenter, binds itself as that presenter's view and, if the
 * network is up, asks it to load messages with the token held by MainActivity; otherwise the host
 * shows its no-connection screen. Results come back through setData, which shows either a no-data
 * layout or the list. A row tap looks up the message by position and passes it to the listener set
 * in onAttach, and the presenter is unbound in onDestroyView.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.DentisteMessage;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MessagesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class MessagesFragment extends Fragment implements MessagesContract.View, MessageAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view_messages)
    RecyclerView recyclerViewMessages;

    private Context mContext;
    /**
     * Host activity acting as listener; set in onAttach, which throws if the host does not
     * implement the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private MessageAdapter mAdapter;

    @BindView(R.id.layout_data)
    RelativeLayout mLayoutNoData;

    /**
     * List last passed to setData; onItemClick indexes into it with the row position, which works
     * because the adapter is built from this same list.
     */
    private List<DentisteMessage> dentisteMessages;

    private MessagesPresenter mMessagesPresenter;
    /**
     * Session token copied from MainActivity and passed to the message request.
     */
    private String token;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made on each view creation; binding it before the request lets it
        // drive the loader and deliver results to this fragment.
        mMessagesPresenter = new MessagesPresenter();
        mMessagesPresenter.bindView(this);

        mContext = getActivity();
        if(mContext != null){
            token = ((MainActivity)mContext).token;
            // The request is made only when a network is available, so no loader is started
            // offline.
            if(ClassUtils.isNetworkAvailable(mContext)){
                mMessagesPresenter.getMessageDentiste(token);
            }else{
                ((MainActivity)mContext).showNoInternetConnection();
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Uses mContext from onCreateView. The list screen hides the back button, while the detail
        // screen turns it on.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)mContext).tabLayout.setVisibility(View.GONE);
        ((MainActivity)mContext).toolbar.setTitle(R.string.menu_messages);
        ((MainActivity)mContext).showBackButton(false);
    }

    /**
     * Loader display is left to the host activity.
     */
    @Override
    public void enableLoader(boolean enable) {
        ((MainActivity)mContext).enableLoader(enable);
    }

    @Override
    public void onSessionExpired() {
        ((MainActivity)mContext).onSessionExpired();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void setData(List<DentisteMessage> dentisteMessageTOS) {
        this.dentisteMessages = dentisteMessageTOS;
        // An empty list shows the no-data layout and leaves any earlier adapter in place; a
        // non-empty list hides that layout and installs a fresh adapter.
        if(dentisteMessageTOS.size() == 0){
            mLayoutNoData.setVisibility(View.VISIBLE);
        }else{
            mLayoutNoData.setVisibility(View.GONE);

            mAdapter = new MessageAdapter(dentisteMessageTOS, this);
            recyclerViewMessages.setLayoutManager(new LinearLayoutManager(getContext()));
            // The RecyclerView stops taking part in nested scrolling with its parents.
            recyclerViewMessages.setNestedScrollingEnabled(false);
            recyclerViewMessages.setAdapter(mAdapter);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding keeps a late response from calling into a view that is gone, because the
        // presenter checks for null before each call.
        mMessagesPresenter.unBindView();
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the tapped row, and the adapter shares this list, so the index
        // picks the message that row shows.
        DentisteMessage dentisteMessage = dentisteMessages.get(position);
        mListener.onFragmentInteraction(dentisteMessage);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(DentisteMessage dentisteMessage);
    }
}
