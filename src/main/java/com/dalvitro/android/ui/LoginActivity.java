/*
 * Handles sign-in and the server settings dialog. initChild restores the saved checkbox flags and
 * credentials through ShareUtil and, if auto login is on and not suppressed, posts a login. login
 * checks the fields, sends a CheckUserLogin SOAP request through RequestTask and, on a non-empty
 * result, saves state with saveStatus and passes the user name to OperationListActivity. Two
 * language checkboxes work as a pair, guarded by the shared langUpdating flag. A settings dialog
 * edits the server address held by App.
 */
package com.dalvitro.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvitro.android.App;
import com.dalvitro.android.BusProvider;
import com.dalvitro.android.LocaleHelper;
import com.dalvitro.android.R;
import com.dalvitro.android.event.ToastEvent;
import com.dalvitro.android.http.NameValuePair;
import com.dalvitro.android.http.RequestTask;
import com.dalvitro.android.http.UICallBack;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import utils.ShareUtil;

public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.et_phone) EditText et_phone;
	@ViewInject(R.id.et_pass) EditText et_pass;
	@ViewInject(R.id.cb_auto_login) CheckBox cb_auto_login;
	@ViewInject(R.id.cb_auto_pass) CheckBox cb_auto_pass;
	@ViewInject(R.id.cb_lang_zh) CheckBox cb_lang_zh;
	@ViewInject(R.id.cb_lang_en) CheckBox cb_lang_en;

	/**
	 * Set while the code itself changes a language checkbox, so the listeners built by
	 * langListener ignore those changes instead of treating them as user choices.
	 */
	private boolean langUpdating = false;

	@Override
	protected int getContentRes() {
		return R.layout.act_login;
	}

	@Override
	public boolean needUIBus() {
		return false;
	}

	@Override
	public boolean needLoadingWidget() {
		return false;
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.login_title);
	}

	@Override
	protected void initChild(Bundle savedInstanceState) {
		hideTopBar(true);
		ViewUtils.inject(this);
		// Must follow ViewUtils.inject, which fills the checkbox fields that this call reads and
		// attaches listeners to.
		setupLanguageCheckboxes();

		// Reads back the flags and credentials that saveStatus writes under these same keys; the
		// password key holds an empty string unless remember-password was checked at the last
		// successful login.
		boolean autologin = ShareUtil.getBoolean(this, false, "cb_auto_login");
		boolean autopass = ShareUtil.getBoolean(this, false, "cb_auto_pass");
		cb_auto_login.setChecked(autologin);
		cb_auto_pass.setChecked(autopass);
		String name = ShareUtil.getString(this, "", "user_name");
		String pass = ShareUtil.getString(this, "", "password");
		et_pass.setText(pass);
		et_phone.setText(name);
		int reLogin = 0;
		try {
			reLogin = getIntent().getIntExtra("reLogin", 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// reLogin is 1 when OperationListActivity's relogin button opens this screen, which stops
		// the stored credentials from signing straight back in; an empty stored password
		// (remember-password off) also blocks auto login.
		if (cb_auto_login.isChecked() && !TextUtils.isEmpty(name)
				&& !TextUtils.isEmpty(pass) && reLogin != 1) {
			// Posting defers the call until the view's message queue runs it, after initChild
			// returns; login gets a null view, which its callback uses to tell auto login from a
			// button tap.
			cb_auto_login.post(new Runnable() {
				@Override
				public void run() {
					login(null);
				}
			});
		}
	}

	/**
	 * Both fields are trimmed before the checks, so a password of only spaces counts as empty and
	 * shows a toast without sending any request.
	 */
	@OnClick(R.id.btn_login)
	public void login(final View view) {
		final String name = et_phone.getText().toString().trim();
		String pass = et_pass.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			BusProvider.getUIBus().post(new ToastEvent(getString(R.string.login_username_empty)));
			return;
		}
		if (TextUtils.isEmpty(pass)) {
			BusProvider.getUIBus().post(new ToastEvent(getString(R.string.login_password_empty)));
			return;
		}
		// The progress dialog is made non-cancelable so it stays up while the request is in
		// flight.
		this.showProgresDialog();
		this.setProgressDialogCancelable(false);
		List<NameValuePair> valuePairList = new ArrayList<NameValuePair>();
		valuePairList.add(new NameValuePair("Username", name));
		valuePairList.add(new NameValuePair("Password", pass));

		new RequestTask("CheckUserLogin", valuePairList, new UICallBack() {
			@Override
			public void callBack(Object obj) {
				// A null result is handled like a network failure: onNoNet closes the dialog and
				// shows request_failed, and the closeProgressDialog after it runs a second time.
				if (null == obj) {
					onNoNet();
					closeProgressDialog();
					return;
				}
				SoapObject body = (SoapObject) obj;
				// For a button tap view is non-null and the result is always handled; for the auto
				// login started from initChild it is handled only while the progress dialog is
				// still showing.
				if (view != null || getProgressDialog().isShowing()) {
					String str = body.getPrimitiveProperty("CheckUserLoginResult").toString();
					// Any non-empty CheckUserLoginResult counts as success and its content is not
					// read further; the trimmed user name goes out as the data extra, which
					// OperationListActivity sends as Username.
					if (!TextUtils.isEmpty(str)) {
						saveStatus();
						Intent intent = new Intent(LoginActivity.this,
								OperationListActivity.class);
						intent.putExtra("data", name);
						startActivity(intent);
						finish();
					} else {
						BusProvider.getUIBus().post(new ToastEvent(getString(R.string.login_failed)));
					}
					closeProgressDialog();
				}
			}

			@Override
			public void onNoNet() {
				closeProgressDialog();
				BusProvider.getUIBus().post(new ToastEvent(getString(R.string.request_failed)));
			}
		}).execute();
	}

	/**
	 * Stores both checkbox states and the trimmed user name; the password is stored only when
	 * remember-password is checked, and otherwise an empty string overwrites it, so unchecking it
	 * and logging in once clears the saved password.
	 */
	public void saveStatus() {
		ShareUtil
				.saveBoolean(this, cb_auto_login.isChecked(), "cb_auto_login");
		ShareUtil.saveBoolean(this, cb_auto_pass.isChecked(), "cb_auto_pass");
		String name = et_phone.getText().toString().trim();
		String pass = et_pass.getText().toString().trim();
		ShareUtil.saveString(this, name, "user_name");
		ShareUtil.saveString(this, cb_auto_pass.isChecked() ? pass : "", "password");
	}

	private void setupLanguageCheckboxes() {
		String current = LocaleHelper.getLanguage(this);
		// The initial states are set with langUpdating true so they cannot trigger switchLanguage;
		// the listeners are attached only afterwards.
		langUpdating = true;
		cb_lang_zh.setChecked(LocaleHelper.LANG_ZH.equals(current));
		cb_lang_en.setChecked(LocaleHelper.LANG_EN.equals(current));
		langUpdating = false;

		cb_lang_zh.setOnCheckedChangeListener(langListener(LocaleHelper.LANG_ZH, cb_lang_en));
		cb_lang_en.setOnCheckedChangeListener(langListener(LocaleHelper.LANG_EN, cb_lang_zh));
	}

	/**
	 * Checking a box unchecks other and switches to lang. Unchecking it while other is also
	 * unchecked checks it again, so a tap never clears the last checked box: with zh checked and
	 * tapped, zh unchecks, en is not checked, so zh is re-checked, which re-enters this listener
	 * with isChecked true and calls switchLanguage with the current language, a no-op.
	 */
	private CompoundButton.OnCheckedChangeListener langListener(final String lang, final CheckBox other) {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (langUpdating) return;
				if (isChecked) {
					langUpdating = true;
					other.setChecked(false);
					langUpdating = false;
					switchLanguage(lang);
				} else if (!other.isChecked()) {
					buttonView.setChecked(true);
				}
			}
		};
	}

	/**
	 * Stores and applies the language only when it differs from the current one; recreate reruns
	 * initChild, and this check stops a re-checked box from recreating the screen again.
	 */
	private void switchLanguage(String lang) {
		if (!lang.equals(LocaleHelper.getLanguage(this))) {
			LocaleHelper.setLanguage(this, lang);
			recreate();
		}
	}

	@OnClick(R.id.btn_set)
	public void onSet(View v) {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.input_dialog, null);
		final EditText editIp = dialogView.findViewById(R.id.edit_ip);
		final EditText editPort = dialogView.findViewById(R.id.edit_port);

		String current = App.getInstance().getServer();
		String ip = "";
		String port = "";
		if (current != null && current.startsWith("http://")) {
			String stripped = current.substring(7);
			int colonIdx = stripped.lastIndexOf(':');
			if (colonIdx >= 0) {
				ip = stripped.substring(0, colonIdx);
				port = stripped.substring(colonIdx + 1);
			} else {
				ip = stripped;
			}
		}
		editIp.setText(ip);
		editPort.setText(port);
		// Puts the cursor at the end of the prefilled ip.
		editIp.setSelection(editIp.getText().length());

		MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
				.title(getString(R.string.set_server))
				.customView(dialogView, false)
				.positiveText(getString(R.string.confirm));

		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				String ip = editIp.getText().toString().trim();
				String port = editPort.getText().toString().trim();
				if (ip.isEmpty() || port.isEmpty()) {
					BusProvider.getUIBus().post(new ToastEvent(getString(R.string.format_incorrect)));
					return;
				}
				String result = "http://" + ip + ":" + port;
				if (!result.matches("http://[^/:]+:\\d+")) {
					BusProvider.getUIBus().post(new ToastEvent(getString(R.string.format_incorrect)));
					return;
				}
				// dismiss is reached only after a valid address has been stored in App.
				App.getInstance().setServer(result);
				dialog.dismiss();
			}
		});
		builder.build().show();
	}
}
