/*
 * Dispatches messages for a PushService by their what code. Some forward a command or request to
 * the service's connection thread, others pass a connection id read from the message bundle to
 * static PushService callbacks, and the rest stop the service, report its state, schedule checks
 * and reconnects or record state. Every message is dropped once the service has been collected or
 * its connection thread is missing or not alive.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.common.commands.RequestCommand;

import java.lang.ref.WeakReference;

final class PushServiceHandler extends Handler {
	
	/**
	 * Weak, so pending messages do not keep a destroyed service reachable; get() then returns
	 * null.
	 */
	private final WeakReference<PushService> serviceRef;
	
	public PushServiceHandler(PushService service) {
		serviceRef = new WeakReference<PushService>(service);
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PushService service = serviceRef.get();
        // Checked before the switch, so even stop requests such as 1001 are ignored when the
        // connection thread is dead.
        if (service == null || service.connectionThread == null || !service.connectionThread.isAlive()) {
            LogUtil.d();

            return;
        }

        
        Context context = service.getApplicationContext();
        switch (msg.what) {
        case 7501:
            // msg.obj must be a RequestCommand or the cast throws; 7502 is handled the same way.
            service.connectionThread.sendCommand((RequestCommand) msg.obj, 0);
            break;
            
        case 7502:
            service.connectionThread.sendCommand((RequestCommand) msg.obj, 0);
            break;
            
        case 1009:
            // Uses the service's current connection, whereas 7302 takes the connection id from the
            // bundle.
            service.connectionThread.sendRequest(service.connection, msg.obj);
            break;
            
        case 7301:
            PushService.onConnectionEstablished(service, msg.getData().getLong("connection"));
            break;
            
        case 7302:
            // getLong returns 0 when the bundle has no "connection" entry.
            long connectionId = msg.getData().getLong("connection");
            service.connectionThread.sendRequest(connectionId, msg.obj);
            break;
            
        case 7303:
            PushService.onConnectionClosed(service, msg.getData().getLong("connection"));
            break;
            
        case 7304:
            PushService.onConnectionFailed(service, msg.getData().getLong("connection"));
            break;
            
        case 7305:
            PushService.onConnectionTimeout(service, msg.getData().getLong("connection"));
            break;
            
        case 7306:
            PushService.onConnectionError(service, msg.getData().getLong("connection"), msg.arg2);
            break;
            
        case 7307:
        	// Clears the shared flag so a new ConnectionTask may start.
        	ConnectionTask.inProgress.set(false);
            break;
            
        case 1011:
        	service.checkConnection();
            break;
            
        case 1006:
            // Removing the pending 1011 first debounces: three 1006 messages within a second give
            // one checkConnection, 3000 ms after the last.
            removeMessages(1011);
            sendEmptyMessageDelayed(1011, 3000L);
            break;
            
        case 1007:
            // Nothing pending is removed, so each 1007 schedules its own connect, which uses
            // whatever connectionInfo the service holds 200 ms later.
            sendEmptyMessageDelayed(1010, 200L);
            break;
            
        case 1010:
        	PushService.connect(service, service.connectionInfo);
            break;

        case 1001:
            LogUtil.v();
            // Stops the service and then broadcasts the disconnected state to the app.
            service.stopSelf();
            ConnectingHelper.sendConnectionChanged(context, ConnectionState.disconnected);
            break;
            
        case 1002:
            ReportHelper.reportServiceState(context, true, PushService.deviceId, PushService.appKey, PushService.channel);
            break;
            
        case 1003:
            service.stopSelf();
            break;
            
        case 1004:
        	PushService.recordKan(service, true);
            break;
            
        case 1005:
        	PushService.recordKan(service, false);
            break;
            
        case 1022:
        	PushService.hSdCardErrorHandler(service);
            break;
            
        default:
        	// Unknown codes are only logged.
        	new StringBuilder("Unexpected: unhandled msg - ").append(msg.what);
            LogUtil.w();
            break;
        }
    }
}
