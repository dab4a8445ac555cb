package org.gartarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.gartarel.evenbusbean.CallActivityPost;
import org.gartarel.evenbusbean.CallExitPost;
import org.gartarel.ngn.NgnNativeService;
import org.gartarel.ngn.events.NgnInviteEventArgs;
import org.greenrobot.eventbus.EventBus;

/**
 * The engine's native service for this app: it turns the engine's invite events into the EventBus
 * posts the screens subscribe to, CallActivityPost for an incoming call and CallExitPost when a
 * call ends.
 */
public class SipNativeService extends NgnNativeService {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
			if (args == null) {
				return;
			}
			switch (args.getEventType()) {
				case INCOMING:
					EventBus.getDefault().post(new CallActivityPost(args.getSessionId()));
					break;
				case TERMINATED:
					EventBus.getDefault().post(new CallExitPost());
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(NgnInviteEventArgs.ACTION_INVITE_EVENT));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
