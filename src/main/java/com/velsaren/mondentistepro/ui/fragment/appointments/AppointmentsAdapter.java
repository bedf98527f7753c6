/*
 * Shows appointments as swipeable cards, one row per DentisteRDV, with name, day, time, phone and
 * a coloured status label that decides which buttons appear. Data comes only through setData,
 * which keeps the caller's list object and redraws everything, and until that call the adapter
 * reports no items. Card taps leave through two paths: confirm and cancel pass the appointment id
 * to the listener given at construction, and the call area opens the phone dialer with the
 * appointment's number.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.model.DentisteRDV;

import java.util.List;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.AppointmentsViewHolder> {


    private Context context;
    private List<DentisteRDV> dentistRDVList;
    private final OnAppointmentConfirmListener onAppointmentConfirmListener;

    public AppointmentsAdapter(Context context,OnAppointmentConfirmListener onAppointmentConfirmListener) {
        this.context = context;
        this.onAppointmentConfirmListener = onAppointmentConfirmListener;
    }

    @NonNull
    @Override
    public AppointmentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.layout_rdv,parent,false);
        return new AppointmentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentsViewHolder holder, int position) {
        final DentisteRDV dentisteRDV = dentistRDVList.get(position);
        final String nom = dentisteRDV.getNom();
        final String prenom = dentisteRDV.getPrenom();
        final String prenomNom = prenom + " " + nom;
        // The start string is read by position: characters 0 to 9 become the day and 11 to 15 the
        // time, and the character between them is skipped. A start shorter than 16 characters
        // throws here.
        final String date = dentisteRDV.getStart().substring(0, 10);
        final String heure = dentisteRDV.getStart().substring(11, 16);

        // "0" is pending with both buttons, "1" is confirmed with only cancel, and any other value
        // shows as cancelled with neither button. Every branch sets both buttons because a
        // recycled holder keeps whatever the previous row set.
        if (dentisteRDV.getStatus().equals("0")) {
            holder.etatRdv.setText(context.getResources().getString(R.string.label_pending));
            holder.etatRdv.setTextColor(Color.parseColor("#f78b38"));
            holder.BtnConfirm.setVisibility(View.VISIBLE);
            holder.BtnCancel.setVisibility(View.VISIBLE);

        } else if (dentisteRDV.getStatus().equals("1")) {

            holder.etatRdv.setText(context.getResources().getString(R.string.label_confirmed));
            holder.etatRdv.setTextColor(Color.parseColor("#4EB127"));
            holder.BtnConfirm.setVisibility(View.GONE);
            holder.BtnCancel.setVisibility(View.VISIBLE);

        } else {

            holder.etatRdv.setText(context.getResources().getString(R.string.label_canceled));
            holder.etatRdv.setTextColor(Color.parseColor("#FF0000"));
            holder.BtnConfirm.setVisibility(View.GONE);
            holder.BtnCancel.setVisibility(View.GONE);
        }


        holder.nom.setText(prenomNom);
        holder.date.setText(date);
        holder.heure.setText(heure);
        holder.tel.setText(dentisteRDV.getTel());

        // Each bind replaces the listeners, so a recycled card acts on the appointment now bound
        // to it, captured here rather than looked up by position.
        holder.callLayout.setOnClickListener(view -> {
            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:" + dentisteRDV.getTel()));
            context.startActivity(call);
        });


        holder.BtnConfirm.setOnClickListener(v -> {
            //confirm appointment
            onAppointmentConfirmListener.onConfirm(dentisteRDV.getId());

        });

        holder.BtnCancel.setOnClickListener(v -> {
            //cancel appointment
            onAppointmentConfirmListener.onCancel(dentisteRDV.getId());
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so the RecyclerView shows nothing.
        if (dentistRDVList == null) {
            return 0;
        }
        return dentistRDVList.size();
    }


    /**
     * The fragment clears and refills one list object and passes it in each time, so this notify
     * is what makes the change show.
     */
    void setData(List<DentisteRDV> dentistRDVList) {
        this.dentistRDVList = dentistRDVList;
        notifyDataSetChanged();
    }


    /**
     * The hosting fragment implements this and forwards each id string with its token to the
     * presenter.
     */
    interface OnAppointmentConfirmListener {
        void onConfirm(String id);

        void onCancel(String id);
    }


    /**
     * Made once per inflated row and reused for other positions; ButterKnife fills the fields
     * through the generated binding.
     */
    class AppointmentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nom)
        TextView nom;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.heure)
        TextView heure;
        @BindView(R.id.tel)
        TextView tel;
        @BindView(R.id.etatRdv)
        TextView etatRdv;

        @BindView(R.id.btn_confirm)
        Button BtnConfirm;
        @BindView(R.id.btn_cancel)
        Button BtnCancel;
        @BindView(R.id.call_layout)
        RelativeLayout callLayout;

        AppointmentsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
