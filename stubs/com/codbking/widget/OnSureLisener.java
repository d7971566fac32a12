/*
 * Stand-in for codbking's date picker (com.codbking.widget.OnSureLisener; the library isn't
 * served): told the date the user confirmed in DatePickDialog.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
