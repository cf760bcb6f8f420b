/*
 * Completes a CompletableFuture from a single incoming Binder transaction, parsing the parcel
 * according to kind: 0 reads a token and a Bundle of device details, 1 reads a token, a binder and
 * a bounds map (or, with code 3, an error message), and any other value reads a token and one
 * string. Every mode first requires the caller's UID to equal callingUid, the future to still be
 * pending, and elapsedRealtime to be at or before deadlineMillis. A late, foreign or repeated call
 * therefore returns false and leaves the future untouched.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

public final class FutureBinder extends Binder {
	public final String token;
	public final byte kind;
	public final int callingUid;
	public final CompletableFuture future;
	public final long deadlineMillis;

	public FutureBinder(int callingUid, CompletableFuture future, long deadlineMillis, String token, byte kind) {
		this.kind = kind;
		this.callingUid = callingUid;
		this.future = future;
		this.deadlineMillis = deadlineMillis;
		this.token = token;
	}

	/**
	 * Defaults kind to 1, the binder-plus-bounds mode.
	 */
	public FutureBinder(int callingUid, long deadlineMillis, CompletableFuture future, String token) {
		this(callingUid, future, deadlineMillis, token, (byte) 1);
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		byte mode = this.kind;
		String expectedToken = this.token;
		long deadline = this.deadlineMillis;
		int uid = this.callingUid;
		CompletableFuture pending = this.future;
		boolean z = true;
		// Only the expected caller may complete the future once, before the deadline.
		switch (mode) {
			case 0:
				// The parcel cap of 208896 is 4096 bytes above the 204800-byte image cap checked
				// below. Any failed check, and any RuntimeException thrown while reading, falls
				// through to return false.
				if (code == 1 &&
					Binder.getCallingUid() == uid &&
					!pending.isDone() &&
					SystemClock.elapsedRealtime() <= deadline &&
					data.dataSize() <= 208896) {
					try {
						if (expectedToken.equals(data.readString())) {
							Bundle readBundle = data.readBundle(null);
							data.enforceNoDataAvail();
							if (readBundle != null) {
								String name = readBundle.getString("name", "");
								byte[] imageBytes = readBundle.getByteArray("image");
								String model = readBundle.getString("model", "");
								String identity = readBundle.getString("identity", "");
								if (name.length() <= 100 &&
									model.length() <= 100 &&
									identity.matches("[0-9a-f]{64}")) {
									// Battery must lie in -1..100, and -1 is also the value used
									// when the key is absent. A missing image is accepted, but an
									// image over 204800 bytes rejects the call without completing
									// the future.
									int battery = readBundle.getInt("battery", -1);
									if (battery >= -1) {
										if (battery <= 100) {
											if (imageBytes != null) {
												if (imageBytes.length > 204800) {
													z = false;
													break;
												}
											}
											pending.complete(readBundle);
											break;
										}
									}
								}
							}
						}
					} catch (RuntimeException ignored) {
					}
				}
				z = false;
				break;
			case 1:
				if (Binder.getCallingUid() == uid &&
					SystemClock.elapsedRealtime() <= deadline &&
					!pending.isDone() &&
					expectedToken.equals(data.readString())) {
					// The token is read before the code is examined, so a code other than 1 or 3
					// still consumes it and returns false.
					if (code == 1) {
						IBinder strongBinder = data.readStrongBinder();
						String model = data.readString();
						int type = data.readInt();
						if (type >= 0) {
							// The entry count may equal HistoryBounds.SUPPORTED_TYPES.size() but
							// not exceed it, and a negative count is refused. A null binder also
							// leaves the future pending and returns false.
							if (type <= HistoryBounds.SUPPORTED_TYPES.size()) {
								HashMap hashMap = new HashMap();
								for (int i = 0; i < type; i++) {
									int intValue = data.readInt();
									long bound = data.readLong();
									// Duplicate keys are rejected.
									if (hashMap.put(Integer.valueOf(intValue), Long.valueOf(bound)) != null) {
										return false;
									}
								}
								HistoryBounds bounds = new HistoryBounds(model, hashMap);
								data.enforceNoDataAvail();
								if (strongBinder != null) {
									pending.complete(new BinderKey(strongBinder, bounds));
									z = true;
									break;
								}
							}
						}
						z = false;
					} else if (code == 3) {
						String string = data.readString();
						data.enforceNoDataAvail();
						// Fails the future with the sent message, and the transaction returns
						// true.
						pending.completeExceptionally(new IllegalStateException(string));
						break;
					}
				}
				z = false;
				break;
			default:
				// Any other kind accepts only code 1, with a parcel of at most 256 bytes holding
				// the token followed by one string.
				if (code != 1 ||
					Binder.getCallingUid() != uid ||
					pending.isDone() ||
					SystemClock.elapsedRealtime() > deadline ||
					data.dataSize() > 256 ||
					!expectedToken.equals(data.readString())) {
					z = false;
				}
				else {
					String string = data.readString();
					data.enforceNoDataAvail();
					pending.complete(string);
				}
				break;
		}
		return z;
	}
}
