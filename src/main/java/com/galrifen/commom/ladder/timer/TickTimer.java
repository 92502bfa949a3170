/*
 * Repeats a callback on the main thread. start or startImmediately posts one message, and each
 * handled message calls the listener, if one is set, then reposts itself after interval
 * milliseconds. Each delay therefore counts from the end of the previous tick.
 */
package com.galrifen.commom.ladder.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TickTimer {

	private static int tickWhat = 0x01;
	private long interval;
	private TickListener listener;

	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			if (listener != null) {

				listener.onTick();
			}

			sendEmptyMessageDelayed(tickWhat, interval);
		}
	};

	public TickTimer(long interval) {
		this.interval = interval;
	}

	public abstract static class TickListener {

		protected abstract void onTick();
	}

	public void start() {

		// Posts nothing while a tick is already queued, so repeated calls do not add parallel
		// chains.
		if (!handler.hasMessages(tickWhat)) {
			
			handler.sendEmptyMessageDelayed(tickWhat, interval);
		}
	}

	public void startImmediately() {

		if (!handler.hasMessages(tickWhat)) {

			handler.sendEmptyMessage(tickWhat);
		}
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}
}
