/*
 * Lists IbadahShalat records in a RecyclerView, one for each Shalat from DBShalat.getShalatWajib,
 * on the date taken from the host ShalatActivity. onCreateView creates both database helpers, then
 * setLayout looks up the RecyclerView and calls getShalatWajib. That method queries DBIbadahShalat
 * per Shalat and binds the refilled shared list to a fresh ShalatAdapter.
 */
package com.tortato.muslimpray.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortato.muslimpray.R;
import com.tortato.muslimpray.ShalatActivity;
import com.tortato.muslimpray.adapter.ShalatAdapter;
import com.tortato.muslimpray.db.DBIbadahShalat;
import com.tortato.muslimpray.db.DBShalat;
import com.tortato.muslimpray.model.IbadahShalat;
import com.tortato.muslimpray.model.Shalat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragWajib extends Fragment {

    private View view;
    private DBShalat dbShalat;
    private DBIbadahShalat dbIbadahShalat;
    private Date tglSekarang;
    private RecyclerView rvShalat;
    private ShalatAdapter adapter;
    private final static DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    private List<IbadahShalat> ibadahShalatList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_wajib, container, false);
        // Both helpers must exist before setLayout runs, since setLayout's call to getShalatWajib
        // uses them immediately.
        dbIbadahShalat = new DBIbadahShalat(getActivity());
        dbShalat = new DBShalat(getActivity());
        tglSekarang = new Date();
        setLayout();
        return view;
    }

    private void setLayout() {
        rvShalat = view.findViewById(R.id.rv_shalat);
        rvShalat.setLayoutManager(new LinearLayoutManager(getActivity()));
        getShalatWajib();
    }

    public void getShalatWajib() {
        // The list field outlives each call, so emptying it first prevents a second copy of every
        // record.
        ibadahShalatList.clear();

        // This cast fails unless the host is a ShalatActivity, and rvShalat must be set before
        // this method is called.
        tglSekarang = ((ShalatActivity) getActivity()).getTglSekarang();
        // Row order matches the order getShalatWajib returns.
        for (Shalat shalat : dbShalat.getShalatWajib()) {
            IbadahShalat ibadahShalat = dbIbadahShalat.getIbadahShalat(shalat, tglSekarang);
            ibadahShalatList.add(ibadahShalat);
        }

        adapter = new ShalatAdapter(getActivity(), ibadahShalatList);
        rvShalat.setAdapter(adapter);
    }
}
