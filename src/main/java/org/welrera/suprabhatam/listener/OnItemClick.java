/*
 * Callback that receives the clicked row view from ContentAdapter.
 */
package org.welrera.suprabhatam.listener;

import android.view.View;

public interface OnItemClick {
    void onClick(final View v);
}
