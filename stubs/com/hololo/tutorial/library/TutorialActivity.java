/*
 * Stand-in for the tutorial library's TutorialActivity, which no registry here serves. It shows
 * the steps given to addFragment one at a time: drawable, title and content on the step's
 * background colour. The next button moves to the following step and calls finishTutorial() after
 * the last one; the cancel button, whose word setCancelText sets, calls finishTutorial() at once.
 * Its own finishTutorial() closes the activity.
 */
package com.hololo.tutorial.library;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {
    private List<Step> steps = new ArrayList<>();
    private int current;
    private LinearLayout layout;
    private ImageView image;
    private TextView title, content;
    private Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        image = new ImageView(this);
        image.setId(android.R.id.icon);
        title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextSize(28);
        title.setTextColor(Color.WHITE);
        content = new TextView(this);
        content.setId(android.R.id.summary);
        content.setTextSize(18);
        content.setTextColor(Color.WHITE);
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current + 1 < steps.size()) {
                    show(current + 1);
                } else {
                    finishTutorial();
                }
            }
        });
        cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishTutorial();
            }
        });
        for (View view : new View[]{image, title, content, next, cancel}) {
            layout.addView(view);
        }
        setContentView(layout);
    }

    public void addFragment(Step step) {
        steps.add(step);
        if (steps.size() == 1) {
            show(0);
        }
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void finishTutorial() {
        finish();
    }

    private void show(int index) {
        current = index;
        Step step = steps.get(index);
        layout.setBackgroundColor(step.backgroundColor);
        image.setImageResource(step.drawable);
        title.setText(step.title);
        content.setText(step.content);
    }
}
