/*
 * Turns a list of DentisteMessage objects into rows of a RecyclerView and reports row taps by
 * position. Each row shows the sender's name, email and formatted date, plus a round badge holding
 * the upper-cased first letter of the name and colored by the email. The adapter keeps the list
 * reference it is given, so the caller can look up the tapped message in that same list by the
 * reported position.
 */
package com.velsaren.mondentistepro.ui.fragment.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.DentisteMessage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    /**
     * Callback through which the hosting fragment learns which row position was tapped.
     */
    interface OnItemClickListener{
        void onItemClick(int position);
    }

    private List<DentisteMessage> messages;
    private final OnItemClickListener onItemClickListener;
    /**
     * One formatter reused for every row: day-month-year and 24-hour time, in the device's default
     * locale.
     */
    private final SimpleDateFormat mSimpleDateFormat;

    MessageAdapter(List<DentisteMessage> messages, OnItemClickListener listener) {
        this.messages = messages;
        this.onItemClickListener = listener;
        mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        DentisteMessage dentisteMessage = messages.get(position);
        holder.bind(dentisteMessage);
        // A new listener is set on each bind, which replaces the one left from the item the
        // recycled row showed before.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.client_name)
        TextView nom;

        @BindView(R.id.client_mail)
        TextView email;

        @BindView(R.id.received_date)
        TextView date;

        @BindView(R.id.iconSender)
        ImageView iconSender;

        MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(DentisteMessage dentisteMessageTO) {
            String name = dentisteMessageTO.getNom();
            nom.setText(name);
            email.setText(dentisteMessageTO.getEmail());
            date.setText(ClassUtils.getDateFormatted(dentisteMessageTO.getDateEnvoie(), mSimpleDateFormat));

            ColorGenerator generator = ColorGenerator.MATERIAL;

            //Draw text
            String initial;
            // An empty name falls back to the letter A; any other name gives its first character,
            // so "xyz" gives "x", which toUpperCase draws as X.
            if (!"".equalsIgnoreCase(name)) {
                initial = name.substring(0, 1);
            }else{
                initial = "A";
            }

            // The badge color is keyed by the email, and the letter is drawn bold at font size 30.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(30)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(initial, generator.getColor(dentisteMessageTO.getEmail()));
            iconSender.setImageDrawable(drawable);

        }
    }

}
