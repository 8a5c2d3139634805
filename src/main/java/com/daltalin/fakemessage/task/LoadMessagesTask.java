/*
 * Loads every history row on a background thread while a spinner dialog that cannot be cancelled
 * is shown. onPreExecute shows the dialog on the UI thread. doInBackground opens a MessageDao,
 * reads all rows and closes it. onPostExecute dismisses the dialog. The loaded list is both the
 * task result and stored in the messages field.
 */
package com.daltalin.fakemessage.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.fakemessage.R;
import com.daltalin.fakemessage.database.MessageDao;

import java.util.ArrayList;
import java.util.List;

public class LoadMessagesTask extends AsyncTask {


	private ProgressDialog progressDialog;
	private Context context;
	private List messages = new ArrayList();
	private MessageDao dao;

	/**
	 * The dialog is built here, so the context must be one that can show a ProgressDialog, such as
	 * an activity.
	 */
	public LoadMessagesTask(Context context) {
		this.context = context;
		buildDialog();
	}

	private void buildDialog() {
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setTitle("Loading message");
		this.progressDialog.setMessage("Please wait");
		this.progressDialog.setIcon(R.drawable.ic_launcher);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(false);
	}

	/**
	 * Opens and closes its own DAO within each run, so the database handle does not outlive the
	 * background work.
	 */
	protected List loadMessages(Void[] params) {
		dao = new MessageDao(context);
		messages = this.dao.getAll();
		dao.close();
		return messages;
	}

	protected void dismissDialog(List messages) {
		this.progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadMessages((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog((List)result);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		reportProgress((Integer[])values);
	}

	protected void reportProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}

}
