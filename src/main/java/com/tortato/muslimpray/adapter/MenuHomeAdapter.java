/*
 * Shows the home menu as a grid of cards, one for each MenuHome entry, each with its label and
 * icon, and opens a screen when a card is tapped. Each holder sizes its icon from the screen width
 * when it is created. onBindViewHolder fills the holder and attaches a click handler that picks
 * the target activity from the item's position. The list and the activity come in through the
 * constructor and are only read here.
 */
package com.tortato.muslimpray.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortato.muslimpray.EvaluasiActivity;
import com.tortato.muslimpray.PuasaActivity;
import com.tortato.muslimpray.R;
import com.tortato.muslimpray.ShalatActivity;
import com.tortato.muslimpray.TilawahActivity;
import com.tortato.muslimpray.model.MenuHome;
import com.tortato.muslimpray.util.ScreenSize;

import java.util.List;

public class MenuHomeAdapter extends RecyclerView.Adapter<MenuHomeAdapter.MyViewHolder> {
    private int lebar_layar;
    private List<MenuHome> menulist;
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_menu;
        public ImageView iv_icon;

        public MyViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_menu = view.findViewById(R.id.tv_menu);

            // The holder is an inner class, so it can use the adapter's activity; a ScreenSize is
            // built from that activity for every new holder.
            ScreenSize screenSize = new ScreenSize(activity);
            // Icons are square and a third of the screen width, using integer division: a width of
            // 1000 gives an icon of 333 by 333.
            iv_icon.getLayoutParams().width = screenSize.getWidth()/3;
            iv_icon.getLayoutParams().height = screenSize.getWidth()/3;
        }
    }

    public MenuHomeAdapter(Activity activity, List<MenuHome> menulist, int lebar_layar) {
        this.activity = activity;
        this.menulist = menulist;
        this.lebar_layar = lebar_layar;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_menu, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MenuHome menuHome = menulist.get(position);
        holder.tv_menu.setText(menuHome.getTeks());
        holder.iv_icon.setImageResource(menuHome.getIcon());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is chosen by list position, not by the MenuHome data, so the list
                // must stay in the order shalat, puasa, tilawah, evaluasi; tapping any position
                // above 3 opens nothing.
                switch (position) {
                    case 0:
                        //shalat
                        Intent intent = new Intent(activity, ShalatActivity.class);
                        activity.startActivity(intent);
                        break;

                    case 1:
                        //puasa
                        Intent intent1 = new Intent(activity, PuasaActivity.class);
                        activity.startActivity(intent1);
                        break;

                    case 2:
                        //tilawah
                        Intent intent2 = new Intent(activity, TilawahActivity.class);
                        activity.startActivity(intent2);
                        break;

                    case 3:
                        //evaluasi
                        Intent intent3 = new Intent(activity, EvaluasiActivity.class);
                        activity.startActivity(intent3);
                        break;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menulist.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they stay stable only while the list order does not
        // change.
        return position;
    }
}
