/*
 * Renders a list of encoded strings as rows of a RecyclerView, each string carrying gravity,
 * typeface style, a size multiplier and an HTML body separated by '#'. onCreateViewHolder inflates
 * the row layout and the ViewHolder finds its TextView and gives it the stored text color once.
 * onBindViewHolder then parses the string for that position and sets alignment, size, typeface and
 * rendered HTML on the cached TextView. All rows share the one OnItemClick passed to the
 * constructor, and the list is kept as given rather than copied.
 */
package org.welrera.suprabhatam.adapter;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.listener.OnItemClick;
import org.welrera.suprabhatam.util.Settings;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private final OnItemClick onItemClick;
    /**
     * One encoded line per row; getItemCount reports its size, so rows exist only for entries
     * present here.
     */
    private final List<String> dataSet;

    public ContentAdapter(final OnItemClick onItemClick, final List<String> dataSet) {
        this.onItemClick = onItemClick;
        this.dataSet = dataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_line_list_item_2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String content = dataSet.get(position);
        // Holders are reused across positions, so the listener is set again on every bind; the
        // method reference hands the clicked row view to the callback.
        holder.itemView.setOnClickListener(onItemClick::onClick);
        // Read on every bind, so a font size changed in Settings takes effect the next time a row
        // is bound.
        float fontSize = Settings.getFontSize(holder.content.getContext());
        // Line format: #gravity#style#size#html
        final String[] c = content.split("#");
        // Splitting "#center#bold#1.5#<b>Om</b>" gives c[0]="" then "center", "bold", "1.5",
        // "<b>Om</b>", so five pieces are needed. Trailing empty pieces are dropped by split, so
        // "#center#bold#1.5#" has only four and lands in the else branch. A '#' inside the HTML
        // splits it further, and only the part before it, c[4], is shown.
        if (c.length > 4) {
            String gravity = c[1];
            String sizeText = c[3];
            String style = c[2];
            String text = c[4];
            if (!TextUtils.isEmpty(gravity)) {
                // Every branch sets a gravity, so a recycled holder never keeps the previous row's
                // alignment; unknown words and "LEFT" both fall back to START.
                switch (gravity.toUpperCase(Locale.ENGLISH)) {
                    case "START": {
                        holder.content.setGravity(Gravity.START);
                        break;
                    }
                    case "CENTER": {
                        holder.content.setGravity(Gravity.CENTER);
                        break;
                    }
                    case "END":
                    case "RIGHT": {
                        holder.content.setGravity(Gravity.END);
                        break;
                    }
                    case "LEFT":
                    default: {
                        holder.content.setGravity(Gravity.START);
                        break;
                    }
                }
            } else {
                holder.content.setGravity(Gravity.START);
            }
            // Multiplier over the stored base size; an empty or unparseable piece such as "big"
            // leaves it at 1. With a base of 20 and "1.5" the row gets 30.
            float size = 1;
            if (!TextUtils.isEmpty(sizeText)) {
                try {
                    size = Float.parseFloat(sizeText);
                } catch (Exception e) {
                    size = 1;
                }
            }
            fontSize = size * fontSize;
            // The scaled value is applied in sp units.
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (!TextUtils.isEmpty(style)) {
                // As with gravity, every path sets a typeface, so a reused holder loses an earlier
                // row's bold or italic; unknown names render NORMAL.
                switch (style.toUpperCase()) {
                    case "BOLD": {
                        holder.content.setTypeface(null, Typeface.BOLD);
                        break;
                    }
                    case "ITALIC": {
                        holder.content.setTypeface(null, Typeface.ITALIC);
                        break;
                    }
                    case "ITALIC_BOLD":
                    case "BOLD_ITALIC": {
                        holder.content.setTypeface(null, Typeface.BOLD_ITALIC);
                        break;
                    }
                    case "NORMAL":
                    default: {
                        holder.content.setTypeface(null, Typeface.NORMAL);
                        break;
                    }
                }
            } else {
                holder.content.setTypeface(null, Typeface.NORMAL);
            }
            // On API 24 and later these flags make lists, headings, blockquotes, paragraphs and
            // divs end with a single line break rather than the legacy double break.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // use this way for 24+
                holder.content.setText(Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                        | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                        | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                        | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                        | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                        | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                // Older devices only have the single-argument form, with its default block
                // spacing.
                holder.content.setText(Html.fromHtml(text));
            }
        } else {
            // Lines with fewer than five pieces only clear the text; gravity, size and typeface
            // stay as set for whichever row this holder showed before.
            holder.content.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Caches the row's TextView so binding avoids repeated view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView content;

        public ViewHolder(final View v) {
            super(v);
            content = v.findViewById(R.id.text2);
            // Color is applied only when a holder is created, so a changed text color reaches only
            // holders created afterwards.
            content.setTextColor(Settings.getTextColor());
        }
    }
}
