/*
 * Home screen with a two-column grid of menu tiles and a header image slider. setLayout builds one
 * MenuHome per index by pairing textMenu with iconMenu. It also finds the slider and its
 * indicator, which getSlider and showImage then fill, so setLayout must run first.
 */
package com.tortato.muslimpray;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortato.muslimpray.adapter.MenuHomeAdapter;
import com.tortato.muslimpray.model.MenuHome;
import com.tortato.muslimpray.util.ScreenSize;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private MenuHomeAdapter adapter;
    private RecyclerView gridMenu;
    private SliderLayout slider;
    private PagerIndicator pagerIndicator;
    /**
     * Paired by index with iconMenu, so both arrays must keep the same length and order.
     */
    private String textMenu[] = {"Shalat","Puasa","Tilawah","Evaluasi"};
    private int iconMenu[] = {R.drawable.ic_sholat, R.drawable.ic_puasa, R.drawable.ic_tilawah, R.drawable.ic_evaluasi};
    private List<MenuHome> listMenu = new ArrayList<>();
    private List<String> listSlider = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setLayout();

        getSlider();
    }

    private void setLayout(){
        // The loop is bounded by textMenu only, so a shorter iconMenu would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < textMenu.length; i++){
            MenuHome item = new MenuHome();
            item.setIcon(iconMenu[i]);
            item.setTeks(textMenu[i]);

            listMenu.add(item);
        }

        gridMenu = findViewById(R.id.grid_menu);
        gridMenu.setLayoutManager(new GridLayoutManager(this, 2));
        gridMenu.setItemAnimator(new DefaultItemAnimator());

        // The screen width in pixels is passed to the adapter with the items.
        ScreenSize screenSize = new ScreenSize(this);
        int widthMenu = screenSize.getWidth();

        adapter = new MenuHomeAdapter(this, listMenu, widthMenu);
        gridMenu.setAdapter(adapter);
        // This tells the RecyclerView that item changes do not change its own size.
        gridMenu.setHasFixedSize(true);

        slider = findViewById(R.id.sl_header);
        pagerIndicator = findViewById(R.id.custom_indicator);
        slider.setCustomIndicator(pagerIndicator);
    }

    private void getSlider(){
        String[] url = {"http://media.example/muslimpray/slider/slider1.png","http://media.example/muslimpray/slider/slider2.png","http://media.example/muslimpray/slider/slider3.png"};
        // Appends to the list, so each call adds the three entries again.
        listSlider.addAll(Arrays.asList(url));

        showImage();
    }

    private void showImage(){
        // Clearing first means a repeat call rebuilds the slides instead of stacking them.
        slider.removeAllSliders();
        ScreenSize s = new ScreenSize(this);
        int tinggi = s.getHeight();
        // Sets the slider height to a quarter of the screen height before slides are added, so a
        // 1920-pixel screen gives 480.
        slider.getLayoutParams().height = tinggi / 4;

        for (int i=0; i<listSlider.size(); i++){
            DefaultSliderView view = new DefaultSliderView(this);
            view.image(listSlider.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop);

            slider.addSlider(view);
        }
    }


}
