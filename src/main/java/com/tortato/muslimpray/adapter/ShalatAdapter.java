/*
 * Lists a day's IbadahShalat records, one row per Shalat, each with a switch that marks whether it
 * was done. When getWajib() is 1 the row also has check boxes for berjamaah, tepat waktu, qabliyah
 * and badiyah. An IbadahShalat id of 0 means no stored record, and that row binds with the switch
 * off. Toggling the switch saves the record stamped with the date that ShalatActivity shows, or
 * deletes it. Each check box changes one flag on the same object and saves it, and
 * DBIbadahShalat.save decides by day and prayer id whether to insert or update. setLayout shows or
 * hides the options and copies the stored flags into the check boxes.
 */
package com.tortato.muslimpray.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.tortato.muslimpray.R;
import com.tortato.muslimpray.ShalatActivity;
import com.tortato.muslimpray.db.DBIbadahShalat;
import com.tortato.muslimpray.model.IbadahShalat;
import com.tortato.muslimpray.model.Shalat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShalatAdapter extends RecyclerView.Adapter<ShalatAdapter.MyViewHolder> {
    private Activity activity;
    private List<IbadahShalat> ibadahShalatList;
    /**
     * Uses the same year-month-day pattern as the database classes, so a waktu saved here matches
     * what their day queries look up.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvShalat;
        public CheckBox cbBerjamaah, cbTepatWaktu, cbQabliyah, cbBadiah;
        public Switch swShalat;

        public MyViewHolder(View view) {
            super(view);
            tvShalat = view.findViewById(R.id.tv_shalat);
            cbBerjamaah = view.findViewById(R.id.cb_berjamaah);
            cbTepatWaktu = view.findViewById(R.id.cb_tepat_waktu);
            cbQabliyah = view.findViewById(R.id.cb_qabliyah);
            cbBadiah = view.findViewById(R.id.cb_badiah);
            swShalat = view.findViewById(R.id.sw_shalat);
        }
    }


    public ShalatAdapter(Activity activity, List<IbadahShalat> ibadahShalatList) {
        this.activity = activity;
        this.ibadahShalatList = ibadahShalatList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_sholat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The listeners below capture this IbadahShalat, so every change the user makes is written
        // into this same object before it is saved.
        final IbadahShalat ibadahShalat = ibadahShalatList.get(position);
        final Shalat shalat = ibadahShalat.getShalat();
        holder.tvShalat.setText(shalat.getNama());
        // A recycled holder still has the listeners of the row it showed before; they are removed
        // so that setting the boxes below does not write into that row's record.
        holder.swShalat.setOnCheckedChangeListener(null);
        holder.cbBerjamaah.setOnCheckedChangeListener(null);
        holder.cbTepatWaktu.setOnCheckedChangeListener(null);
        holder.cbQabliyah.setOnCheckedChangeListener(null);
        holder.cbBadiah.setOnCheckedChangeListener(null);

        // Wajib / tidak wajib
        if (shalat.getWajib() == 1) {
            //wajib
            if (ibadahShalat.getIdIbadahShalat() == 0) {
                // An id of 0 is what DBIbadahShalat.getIbadahShalat returns when no row exists for
                // that prayer and day, so the switch starts off and the options are hidden.
                holder.swShalat.setChecked(false);
                setLayout(holder, ibadahShalat, false);

            } else {
                // A stored row turns the switch on, and setLayout fills the options from the
                // record's flags.
                holder.swShalat.setChecked(true);
                setLayout(holder, ibadahShalat, true);
            }

        } else {
            //tidak wajib
            if (ibadahShalat.getIdIbadahShalat() == 0) {
                holder.swShalat.setChecked(false);
            } else {
                holder.swShalat.setChecked(true);
            }
            // When getWajib() is not 1, only the switch is offered, whatever flags the record
            // holds.
            holder.cbBerjamaah.setVisibility(View.GONE);
            holder.cbTepatWaktu.setVisibility(View.GONE);
            holder.cbQabliyah.setVisibility(View.GONE);
            holder.cbBadiah.setVisibility(View.GONE);
        }

        //on klik sw
        holder.swShalat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A new helper is made for each event; every DBIbadahShalat method opens and
                // closes the database itself.
                DBIbadahShalat dbIbadahShalat = new DBIbadahShalat(activity);
                if (isChecked) {
                    // Turning the switch on stamps waktu with the date that the screen shows, so
                    // save inserts a row for that day and prayer id, or updates the row if one
                    // already exists.
                    Date date = ((ShalatActivity) activity).getTglSekarang();
                    ibadahShalat.setWaktu(FORMATTER.format(date));
                    dbIbadahShalat.save(ibadahShalat);

                } else {
                    // Turning the switch off removes the row that matches the object's waktu and
                    // prayer id; the flags stay on the object, so turning the switch back on saves
                    // them again.
                    dbIbadahShalat.delete(ibadahShalat);
                }
                //jika wajib tampilkan opsi
                if (shalat.getWajib() == 1) {
                    // Options appear and disappear with the switch only when getWajib() is 1.
                    setLayout(holder, ibadahShalat, isChecked);
                }
            }
        });

        // on klik cb berjamaah
        holder.cbBerjamaah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DBIbadahShalat dbIbadahShalat = new DBIbadahShalat(activity);
                if (isChecked) {
                    ibadahShalat.setIsBerjamaah(1);
                } else {
                    ibadahShalat.setIsBerjamaah(0);
                }
                // save writes every flag, not just this one, and finds the row by waktu and prayer
                // id, so waktu must already have been set by the switch or by the loaded record.
                dbIbadahShalat.save(ibadahShalat);
            }
        });

        // on klik cb tepat waktu
        holder.cbTepatWaktu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DBIbadahShalat dbIbadahShalat = new DBIbadahShalat(activity);
                if (isChecked) {
                    ibadahShalat.setIsTepatWaktu(1);
                } else {
                    ibadahShalat.setIsTepatWaktu(0);
                }
                dbIbadahShalat.save(ibadahShalat);
            }
        });

        // on klik cb qabliyah
        holder.cbQabliyah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DBIbadahShalat dbIbadahShalat = new DBIbadahShalat(activity);
                if (isChecked) {
                    ibadahShalat.setQabliyah(1);
                } else {
                    ibadahShalat.setQabliyah(0);
                }
                dbIbadahShalat.save(ibadahShalat);
            }
        });

        // on klik cb badiah
        holder.cbBadiah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DBIbadahShalat dbIbadahShalat = new DBIbadahShalat(activity);
                if (isChecked) {
                    ibadahShalat.setBadiyah(1);
                } else {
                    ibadahShalat.setBadiyah(0);
                }
                dbIbadahShalat.save(ibadahShalat);
            }
        });
    }

    /**
     * When sw is true, shows berjamaah and tepat waktu, sets all four boxes from the record (a
     * flag of 1 checks the box, any other value unchecks it) and reveals qabliyah and badiyah
     * according to the prayer id; when sw is false, hides all four.
     */
    private void setLayout(MyViewHolder holder, IbadahShalat ibadahShalat, boolean sw) {
        if (sw) {
            Shalat shalat = ibadahShalat.getShalat();
            holder.cbTepatWaktu.setVisibility(View.VISIBLE);
            holder.cbBerjamaah.setVisibility(View.VISIBLE);

            if (ibadahShalat.getIsTepatWaktu() == 1) {
                holder.cbTepatWaktu.setChecked(true);
            } else {
                holder.cbTepatWaktu.setChecked(false);
            }
            if (ibadahShalat.getIsBerjamaah() == 1) {
                holder.cbBerjamaah.setChecked(true);
            } else {
                holder.cbBerjamaah.setChecked(false);
            }
            if (ibadahShalat.getQabliyah() == 1) {
                holder.cbQabliyah.setChecked(true);
            } else {
                holder.cbQabliyah.setChecked(false);
            }
            if (ibadahShalat.getBadiyah() == 1) {
                holder.cbBadiah.setChecked(true);
            } else {
                holder.cbBadiah.setChecked(false);
            }
            // tampilkan opsi qabliyah / badiyah sesuai id shalat
            switch (shalat.getIdShalat()) {
                // Ids 1 and 3 reveal only qabliyah and hide badiyah; ids 2, 4 and 5 reveal both
                // boxes; any other id leaves the visibility of both unchanged.
                case 1:
                    holder.cbQabliyah.setVisibility(View.VISIBLE);
                    holder.cbBadiah.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.cbQabliyah.setVisibility(View.VISIBLE);
                    holder.cbBadiah.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.cbQabliyah.setVisibility(View.VISIBLE);
                    holder.cbBadiah.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.cbBadiah.setVisibility(View.VISIBLE);
                    holder.cbQabliyah.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.cbBadiah.setVisibility(View.VISIBLE);
                    holder.cbQabliyah.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Hiding leaves the check states as they are; the next call with sw true sets them
            // again from the record.
            holder.cbBerjamaah.setVisibility(View.GONE);
            holder.cbTepatWaktu.setVisibility(View.GONE);
            holder.cbQabliyah.setVisibility(View.GONE);
            holder.cbBadiah.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ibadahShalatList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids follow list order, not stored record ids.
        return position;
    }
}
