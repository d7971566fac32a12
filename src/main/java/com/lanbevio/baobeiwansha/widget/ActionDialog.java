/*
 * Shows a two-button confirmation dialog built from the widget_dialog layout and reports the
 * presses to a LoginDialogListener. onCreate inflates the layout, looks up the views and lets the
 * listener fill in the title and image. It then wires the sure and cancel buttons to
 * DialogSureListener and DialogCancelListener, which read the package-visible action and
 * autoDismiss fields.
 */
package com.lanbevio.baobeiwansha.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

public class ActionDialog extends Dialog {

	private Button sureButton;
	private Button cancelButton;
	private ImageView imageView;
	private TextView titleText;
	private TextView updateTitleText;

	private View imageContainer;
	private Context context;
	
	/**
	 * Read directly by both button listeners. It can be replaced with setDialogAction, but it must
	 * be non-null by the time onCreate runs.
	 */
	LoginDialogListener action;
	/**
	 * Only the second constructor can set this to false. In that case the buttons run the listener
	 * but leave the dialog open.
	 */
	boolean autoDismiss = true;

	public ActionDialog(Context context, LoginDialogListener action) {
		super(context);
		this.action = action;
		this.context  = context;
	}

	public ActionDialog(Context context, boolean autoDismiss,
			LoginDialogListener action) {
		super(context);
		this.action = action;
		this.autoDismiss = autoDismiss;
		this.context  = context;
	}

	public ActionDialog(Context context, int theme, LoginDialogListener action) {
		super(context, theme);
		this.action = action;
		this.context  = context;
	}
	
	public ActionDialog(Context context, int theme, LoginDialogListener action,int i) {
		super(context, theme);
		this.action = action;
		this.context  = context;
	}

	public ActionDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, LoginDialogListener action) {
		super(context, cancelable, cancelListener);
		this.action = action;
		this.context  = context;
	}

	private int type = 0;
	/**
	 * Type 1 hides cancel and stretches sure to full width. Type 2 shows the update title, hides
	 * the image, clears the image area's background and sets the title size to 16. Other values
	 * only store the type. The views are null until onCreate has run, so call this after the
	 * dialog is shown.
	 */
	public void setType(int type){
		this.type = type;
		
		switch (type) {
		case 1:
			cancelButton.setVisibility(View.GONE);
			ScreenUtils.resetRLHighAndWidth(sureButton, ViewGroup.LayoutParams.MATCH_PARENT, 0);
			
			break;

		case 2:
			updateTitleText.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			imageContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			titleText.setTextSize(16);
			break;

		default:
			break;
		}
	}
	
	public void setDialogAction(LoginDialogListener action) {
		this.action = action;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.widget_dialog);
		initViews();
		// The layout must be set before initViews can find children, and the buttons exist only
		// after initViews.
		bindListeners();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.dialog_tv_title);
		imageContainer = (View) findViewById(R.id.dialog_rl_iv);
		sureButton  = (Button) findViewById(R.id.dialog_sure);
		cancelButton = (Button) findViewById(R.id.dialog_cancle);
		imageView  = (ImageView) findViewById(R.id.dialog_iv);
		updateTitleText = (TextView) findViewById(R.id.dialog_tv_title_update);
		 action.initDialogView(titleText, imageView);
	}

	private void bindListeners() {
		sureButton.setOnClickListener(new DialogSureListener(this));
		cancelButton.setOnClickListener(new DialogCancelListener(this));
	}
}
