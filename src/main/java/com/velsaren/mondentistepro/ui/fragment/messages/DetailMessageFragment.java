/*
 * Shows one received message in full and lets the user reply to it by email. newInstance packs the
 * message into the argument bundle, onCreate reads it back into mMessage, and onCreateView fills
 * the name, email, text and date views from it, so mMessage must be set before the view is built.
 * onActivityCreated then hides the host's tabs, sets the toolbar title, turns on the back button
 * and routes toolbar clicks to this fragment. The send item opens an email app addressed to the
 * sender, and every other item goes to the host activity.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.DentisteMessage;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetailMessageFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.idMsgDent)
    TextView id;

    @BindView(R.id.client_name)
    TextView nom;

    @BindView(R.id.client_mail)
    TextView email;

    @BindView(R.id.messageDent)
    TextView message;

    @BindView(R.id.received_date)
    TextView date;

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key for the message to
     * pass from one to the other.
     */
    private static final String MESSAGE = "message";

    /**
     * Message shown by this screen, read from the arguments in onCreate; it stays null if no
     * arguments were set.
     */
    private DentisteMessage mMessage;
    /**
     * Host activity, captured in onCreateView and later cast to MainActivity for the toolbar and
     * tab changes.
     */
    private Context mContext;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dentisteMessage Parameter 1.
     * @return A new instance of fragment DetailMessageFragment.
     */
    public static DetailMessageFragment newInstance(Parcelable dentisteMessage) {
        DetailMessageFragment detailMessageFragment = new DetailMessageFragment();
        Bundle args = new Bundle();
        // Stored as a Parcelable so that the arguments, and with them the message, come back when
        // the framework recreates the fragment.
        args.putParcelable(MESSAGE, dentisteMessage);
        detailMessageFragment.setArguments(args);
        return detailMessageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMessage = getArguments().getParcelable(MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_detail_message, container, false);
        // Binding must come before the setText calls below, because it is what fills the TextView
        // fields, through DetailMessageFragment_ViewBinding.
        ButterKnife.bind(this, view);
        mContext = getActivity();

        nom.setText(mMessage.getNom());
        email.setText(mMessage.getEmail());
        // Day-month-year followed by 24-hour time; Locale.US keeps the digits ASCII whatever the
        // device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        message.setText(mMessage.getMessage());
        date.setText(ClassUtils.getDateFormatted(mMessage.getDateEnvoie(), dateFormat));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mContext is set only in onCreateView, which runs before this callback, so the casts
        // below depend on that order and on the host being MainActivity.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)mContext).tabLayout.setVisibility(View.GONE);
        ((MainActivity)mContext).toolbar.setTitle(mContext.getResources().getString(R.string.menu_messages));
        ((MainActivity)mContext).showBackButton(true);
        ((MainActivity)mContext).toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the send action is handled here. This listener replaces the action bar's own, so
        // other items go on to the activity.
        if (item.getItemId() == R.id.action_send){
            // EXTRA_EMAIL takes a String array, so the sender's single address is wrapped in one.
            composeEmail(new String[]{mMessage.getEmail()});
            return true;
        }
        return ((MainActivity) mContext).onOptionsItemSelected(item);
    }

    /**
     * Opens an email app with the given recipients filled in; composing and sending are left to
     * that app.
     */
    private void composeEmail(String[] addresses) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        // resolveActivity returns null when no installed app handles the mailto intent; skipping
        // startActivity then avoids ActivityNotFoundException, and the tap does nothing.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
