/*
 * A card with a clickable header that shows or hides a body of content added by the caller. Its
 * layout is inflated into the card itself, and one expanded flag drives both the body's visibility
 * and the chevron's rotation.
 */
package com.cyrevik.tapwater.manager.ui.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;

public class FinanceCollapsibleCard extends LinearLayout {
    private LinearLayout body;
    private TextView titleView, labelView, valueView, chevronView;
    private boolean expanded;

    public FinanceCollapsibleCard(Context c) { super(c); init(); }
    public FinanceCollapsibleCard(Context c, AttributeSet a) { super(c, a); init(); }
    public FinanceCollapsibleCard(Context c, AttributeSet a, int d) { super(c, a, d); init(); }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_card);
        // Passing this with attachToRoot true adds the inflated children straight into the card,
        // so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_finance_collapsible_card, this, true);
        View header = findViewById(R.id.cardHeader);
        body = findViewById(R.id.cardBody);
        titleView = findViewById(R.id.cardTitle);
        labelView = findViewById(R.id.cardLabel);
        valueView = findViewById(R.id.cardValue);
        chevronView = findViewById(R.id.cardChevron);
        // The toggle reads the current field, so taps keep flipping state even when setExpanded
        // was also called from code.
        header.setOnClickListener(v -> setExpanded(!expanded));
        // Every card starts collapsed, with the body GONE and the chevron animating to -90
        // degrees.
        setExpanded(false);
    }

    public void setTitle(CharSequence t) { titleView.setText(t); }
    public void setSummary(CharSequence l, CharSequence v) {
        labelView.setText(l);
        valueView.setText(v);
    }
    /**
     * A null view is ignored and not added.
     */
    public void addContent(View v) { if (v != null) body.addView(v); }
    public void clearContent() { body.removeAllViews(); }

    public void setExpanded(boolean e) {
        expanded = e;
        body.setVisibility(e ? VISIBLE : GONE);
        // Chevron points down (0°) when open and is turned -90° when closed, animated over 150 ms.
        chevronView.animate().rotation(e ? 0f : -90f).setDuration(150).start();
    }
}
