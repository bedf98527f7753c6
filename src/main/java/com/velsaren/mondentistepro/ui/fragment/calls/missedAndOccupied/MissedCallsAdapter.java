/*
 * Shows a list of call details as rows with the caller number and a formatted call date. Tapping a
 * row or its call icon starts a call to that number. The list is used as given and is not modified
 * here, so the item count is just its size.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.missedAndOccupied;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.Detail;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MissedCallsAdapter extends RecyclerView.Adapter<MissedCallsAdapter.MissedCallsViewHolder > {
    private List<Detail> details;
    private Context mContext;
    /**
     * Created once per adapter and reused for every row's date, using the pattern dd-MM-yyyy HH:mm
     * in the US locale.
     */
    private final SimpleDateFormat mSimpleDateFormat;

     public MissedCallsAdapter(List<Detail> details,Context context) {
        this.details = details;
        this.mContext = context;
         this.mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
    }

    @NonNull
    @Override
    public MissedCallsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.missed_call_item, viewGroup, false);
        return new MissedCallsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MissedCallsViewHolder holder, int position) {
        Detail detail = details.get(position);
        // The displayed number gets a leading plus sign, while both click handlers dial the raw
        // source value without it.
        final String num = "+"+detail.getSrc();
        holder.num.setText(num);
        holder.date.setText(ClassUtils.getDateFormatted(detail.getCalldate(),mSimpleDateFormat));
        // Listeners are reassigned on every bind, so a recycled holder always dials the detail now
        // at its position.
        holder.itemView.setOnClickListener(view -> {
            ClassUtils.makeCall(mContext,detail.getSrc());
        });
     holder.call.setOnClickListener(view -> {
         ClassUtils.makeCall(mContext,detail.getSrc());
     });
    }

  @Override
    public int getItemCount() {
        return details.size();
    }

    class MissedCallsViewHolder extends RecyclerView.ViewHolder {
        private TextView num, date;
        private ImageView call;
        MissedCallsViewHolder(@NonNull View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.numero);
            date = itemView.findViewById(R.id.date);
            call = itemView.findViewById(R.id.call);

        }
    }

}
