/*
 * Stand-in for the tutorial library's Step, which no registry here serves: one page of a
 * TutorialActivity, made with Step.Builder.
 */
package com.hololo.tutorial.library;

public class Step {
    String title;
    String content;
    int backgroundColor;
    int drawable;

    public static class Builder {
        private Step step = new Step();

        public Builder setTitle(String title) {
            step.title = title;
            return this;
        }

        public Builder setContent(String content) {
            step.content = content;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            step.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDrawable(int drawable) {
            step.drawable = drawable;
            return this;
        }

        public Step build() {
            return step;
        }
    }
}
