/*
 * Lists IbadahShalat records in a RecyclerView, one for each Shalat from DBShalat.getShalatSunah,
 * on the date held by the host ShalatActivity. onCreateView builds both database helpers, then
 * setLayout finds the RecyclerView and calls getShalatWajib. That method fetches each record
 * through DBIbadahShalat and binds the refilled shared list to a new ShalatAdapter.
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

public class FragSunah extends Fragment {

    private View view;
    private DBShalat dbShalat;
    private DBIbadahShalat dbIbadahShalat;
    private Date tglSekarang;
    private RecyclerView rvShalat;
    private ShalatAdapter adapter;
    private final static DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    private List<IbadahShalat> ibadahShalatList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_sunah, container, false);
        // The helpers are built before setLayout, because its call to getShalatWajib uses them at
        // once.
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
        // The same list is reused across calls, so clearing it first keeps records from doubling
        // on a reload.
        ibadahShalatList.clear();

        // The host must be a ShalatActivity or this cast throws; rvShalat must already have been
        // set by setLayout.
        tglSekarang = ((ShalatActivity) getActivity()).getTglSekarang();
        // Rows appear in the order getShalatSunah returns them.
        for (Shalat shalat : dbShalat.getShalatSunah()) {
            IbadahShalat ibadahShalat = dbIbadahShalat.getIbadahShalat(shalat, tglSekarang);
            ibadahShalatList.add(ibadahShalat);
        }

        adapter = new ShalatAdapter(getActivity(), ibadahShalatList);
        rvShalat.setAdapter(adapter);
    }
}
