/*
 * Reacts to the outcome of a download run by a DownloadService, reading and changing the service's
 * shared current task. On completion it stores the file path on the task according to its kind,
 * reports a result code, schedules a notification refresh for non-plain files and passes the task
 * to handleSuccess. On finish it cancels the notification, reports two codes when the error code
 * is a failure, and then passes the code to handleFailure. Progress callbacks refresh the
 * notification unless the download is silent.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.BinaryEntity;
import cn.jpush.android.data.WebPageEntity;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.helpers.ResourceHelper;
import cn.jpush.android.util.CommonUtil;
import cn.jpush.android.util.LogUtil;

final class DownloadCallback implements DownloadListener {
	
	final DownloadService service;
	/**
	 * When true, progress is only logged and the progress notification is left alone.
	 */
	final boolean silent;
	final int notificationId;

	DownloadCallback(DownloadService service, boolean silent, int notificationId) {
		this.service = service;
		this.silent = silent;
		this.notificationId = notificationId;
	}

	@Override
	public void onFinished(int errorCode) {
		service.notificationManager.cancel(notificationId);
		
		if (DownloadErrors.isFailure(errorCode)) {
			service.task.downloadFailed = true;	
			ReportHelper.reportAction(service.task.messageId, 1011, null, service);
			String appKey = "";
			
			// The cast throws for tasks that are not a WebPageEntity; the exception is swallowed
			// and appKey stays empty.
			try{
				appKey = ((WebPageEntity) service.task).appKey;
			}catch(Exception e){}
			
			// 将下载失败的信息回传
			ReportHelper.reportAction(service.task.messageId, 1022, CommonUtil.buildReportData(service, appKey), service);
		}
		
		service.task.downloadFinished = true;
		
		// Reached for every code, not only failures, and after downloadFinished is set, so
		// handleFailure sees the task as finished.
		service.handleFailure(notificationId, service.task, errorCode);
	}

	// 计算并更新下载进度
	@Override
	public void onProgress(long downloaded, long total) {
		// Float division, so 512 of 2048 gives 0.25 * 100 = 25; with total 0 the result is NaN or
		// Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
		int pecent = (int) (((float) downloaded / (float) total) * 100.0F);
		new StringBuilder("pecent:").append(pecent).append(", downloaded:").append(downloaded)
				.append(", total:").append(total);
		LogUtil.v();

		if (!silent)
			service.updateProgress(service.task, notificationId, downloaded, total);
	}

	@Override
	public void onDownloadComplete(String filePath, boolean startedAlready) {
		service.task.downloadSucceeded = true;
		DownloadService.runningTasks.remove(service.task);
		// Default code, kept for plain files, unknown kinds and web pages whose resources fail; a
		// started-already download overrides any of them with 1013.
		int errorCode = 1001;

		if (service.task.isWebPage()) {
			WebPageEntity webInfoTask = (WebPageEntity)service.task;
			webInfoTask.downloadedPath = filePath;

			// Reset before the attempt so a failed resource download leaves it false and the code
			// at 1001.
			webInfoTask.resourcesReady = false;
			if (ResourceHelper.downloadResources(webInfoTask.resourceList, webInfoTask.resourceDir, service)) {
			    errorCode = 1003;
			    webInfoTask.resourcesReady = true;
			}
		} else if (service.task.isBinary()){
			BinaryEntity binary = (BinaryEntity)service.task;
			binary.binaryPath = filePath;
			errorCode = 1004;
		}else if(service.task.isPlainFile()){
			service.task.localPath = filePath;
		}

		
		if(startedAlready){
			errorCode = 1013;
		}
		
		ReportHelper.reportAction(service.task.messageId, errorCode, null, service);
		if (!service.task.isPlainFile()) {
			// The message's what is the notification id, so after 500 ms DownloadServiceHandler
			// refreshes this download's notification.
			service.handler.sendEmptyMessageDelayed(notificationId, 500L);
		}

		service.task.downloadFinished = true;
		
		service.handleSuccess(service.task);
	}
}
