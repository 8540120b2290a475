/*
 * Defines the download service's Binder interface in the standard Android stub-and-proxy form. The
 * interface lists the operations. Stub is the service-side Binder that decodes each transaction
 * and calls the implementation, and Proxy is the client-side object that encodes the arguments and
 * sends them. Both sides must write and read each call's arguments in the same order and use the
 * same transaction codes, which are fixed offsets from FIRST_CALL_TRANSACTION. Every call is
 * synchronous and returns only an exception status. asInterface returns the local object in the
 * same process and a Proxy otherwise.
 */
package com.lib.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * 下载服务接口：客户端经由绑定的下载服务创建、启动、停止、删除任务。
 */
public interface RPPIDownloadService extends IInterface {

	void createDTask(RPPDTaskInfo task) throws RemoteException;

	void createBatchDTask(List<RPPDTaskInfo> tasks) throws RemoteException;

	void startDTask(long uniqueId) throws RemoteException;

	void stopDTask(long uniqueId) throws RemoteException;

	void stopBatchDTask(List<RPPDTaskInfo> tasks) throws RemoteException;

	void restartDTask(long uniqueId) throws RemoteException;

	void restartNewDTask(RPPDTaskInfo task) throws RemoteException;

	void deleteDTask(long uniqueId, int hashCode, boolean needDelFile) throws RemoteException;

	void deleteBatchDTask(List<RPPDTaskInfo> tasks, int hashCode, boolean needDelFile) throws RemoteException;

	void changeDTaskSourceType(long uniqueId, int sourceType) throws RemoteException;

	void resetFreeFlowDTask(long uniqueId, RPPDTaskInfo task) throws RemoteException;

	void setWifiOnly(boolean isWifiOnly, boolean needContinue, boolean needSave) throws RemoteException;

	void setDMaxTask(int maxTask) throws RemoteException;

	void requestDTaskInfoList() throws RemoteException;

	/**
	 * Gives the service the callback object it reports to; it crosses the process boundary as a
	 * strong binder.
	 */
	void registerIDownloadCallBack(RPPIDownloadCallBack callBack) throws RemoteException;

	/**
	 * Stub桩接口。
	 */
	public static abstract class Stub extends Binder implements RPPIDownloadService {

		/**
		 * Every Proxy call writes this as its interface token, and onTransact checks it with
		 * enforceInterface, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "com.lib.downloader.aidl.RPPIDownloadService";

		/**
		 * Codes depend on position. Inserting or reordering one shifts every code after it, and
		 * the range check in onTransact assumes createDTask is the lowest code and
		 * registerIDownloadCallBack the highest.
		 */
		static final int TRANSACTION_createDTask = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_createBatchDTask = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_startDTask = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_stopDTask = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_stopBatchDTask = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_restartDTask = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_restartNewDTask = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_deleteDTask = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_deleteBatchDTask = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_changeDTaskSourceType = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_resetFreeFlowDTask = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_setWifiOnly = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_setDMaxTask = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_requestDTaskInfoList = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_registerIDownloadCallBack = IBinder.FIRST_CALL_TRANSACTION + 14;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// returns it and asInterface skips the Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 将IBinder转换为接口：同进程时返回本地对象，否则生成代理对象。
		 */
		public static RPPIDownloadService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// In the same process the local Stub is returned and calls become direct Java calls
			// with no Parcel copying; from another process a Proxy wraps the binder.
			IInterface rtn = obj.queryLocalInterface(DESCRIPTOR);
			if (rtn != null && (rtn instanceof RPPIDownloadService))
				return (RPPIDownloadService) rtn;
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		// A nullable task travels as flag 1 and the task, or as flag 0 alone.
		static void writeTask(Parcel data, RPPDTaskInfo task) {
			if (task != null) {
				data.writeInt(1);
				task.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
		}

		/**
		 * Mirrors writeTask: a 0 flag yields null without reading further, and any other flag is
		 * followed by a task written by writeToParcel.
		 */
		static RPPDTaskInfo readTask(Parcel data) {
			return data.readInt() != 0 ? RPPDTaskInfo.CREATOR.createFromParcel(data) : null;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// INTERFACE_TRANSACTION asks for the descriptor and is answered before the token
			// check.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside this interface's range go to Binder's own handling, which keeps system
			// transactions working.
			if (code < TRANSACTION_createDTask || code > TRANSACTION_registerIDownloadCallBack) {
				return super.onTransact(code, data, reply, flags);
			}
			// Throws SecurityException when the caller's token differs from DESCRIPTOR, so a
			// Parcel built for another interface is rejected before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
			case TRANSACTION_createDTask:
				createDTask(readTask(data));
				break;
			case TRANSACTION_createBatchDTask:
				createBatchDTask(data.createTypedArrayList(RPPDTaskInfo.CREATOR));
				break;
			case TRANSACTION_startDTask:
				startDTask(data.readLong());
				break;
			case TRANSACTION_stopDTask:
				stopDTask(data.readLong());
				break;
			case TRANSACTION_stopBatchDTask:
				stopBatchDTask(data.createTypedArrayList(RPPDTaskInfo.CREATOR));
				break;
			case TRANSACTION_restartDTask:
				restartDTask(data.readLong());
				break;
			case TRANSACTION_restartNewDTask:
				restartNewDTask(readTask(data));
				break;
			case TRANSACTION_deleteDTask:
				// Reads in the order Proxy.deleteDTask writes: the long id, the int hashCode, then
				// the flag as an int in which any nonzero value means true.
				deleteDTask(data.readLong(), data.readInt(), data.readInt() != 0);
				break;
			case TRANSACTION_deleteBatchDTask:
				deleteBatchDTask(data.createTypedArrayList(RPPDTaskInfo.CREATOR), data.readInt(), data.readInt() != 0);
				break;
			case TRANSACTION_changeDTaskSourceType:
				changeDTaskSourceType(data.readLong(), data.readInt());
				break;
			case TRANSACTION_resetFreeFlowDTask:
				resetFreeFlowDTask(data.readLong(), readTask(data));
				break;
			case TRANSACTION_setWifiOnly:
				setWifiOnly(data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
				break;
			case TRANSACTION_setDMaxTask:
				setDMaxTask(data.readInt());
				break;
			case TRANSACTION_requestDTaskInfoList:
				requestDTaskInfoList();
				break;
			// Only registerIDownloadCallBack reaches default, because the range check above has
			// already passed every other code to super.
			default:
				registerIDownloadCallBack(RPPIDownloadCallBack.Stub.asInterface(data.readStrongBinder()));
				break;
			}
			// Marks success for the Proxy, whose readException then returns normally; this line is
			// not reached when an implementation method throws.
			reply.writeNoException();
			return true;
		}

		/**
		 * 远程代理：每个调用写入接口标记与参数后经由mRemote发送。
		 */
		private static class Proxy implements RPPIDownloadService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Every request Parcel starts with the interface token that the Stub's
			 * enforceInterface checks.
			 */
			private static Parcel obtain() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			/**
			 * Sends with flags 0, so the caller blocks until the service returns, and
			 * readException rethrows any exception the service wrote into the reply. The finally
			 * recycles both Parcels, so a caller must not use data after call.
			 */
			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void createDTask(RPPDTaskInfo task) throws RemoteException {
				Parcel data = obtain();
				writeTask(data, task);
				call(TRANSACTION_createDTask, data);
			}

			@Override
			public void createBatchDTask(List<RPPDTaskInfo> tasks) throws RemoteException {
				Parcel data = obtain();
				// writeTypedList writes -1 for a null list, and createTypedArrayList on the Stub
				// side reads that back as null.
				data.writeTypedList(tasks);
				call(TRANSACTION_createBatchDTask, data);
			}

			@Override
			public void startDTask(long uniqueId) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				call(TRANSACTION_startDTask, data);
			}

			@Override
			public void stopDTask(long uniqueId) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				call(TRANSACTION_stopDTask, data);
			}

			@Override
			public void stopBatchDTask(List<RPPDTaskInfo> tasks) throws RemoteException {
				Parcel data = obtain();
				data.writeTypedList(tasks);
				call(TRANSACTION_stopBatchDTask, data);
			}

			@Override
			public void restartDTask(long uniqueId) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				call(TRANSACTION_restartDTask, data);
			}

			@Override
			public void restartNewDTask(RPPDTaskInfo task) throws RemoteException {
				Parcel data = obtain();
				writeTask(data, task);
				call(TRANSACTION_restartNewDTask, data);
			}

			@Override
			public void deleteDTask(long uniqueId, int hashCode, boolean needDelFile) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				data.writeInt(hashCode);
				data.writeInt(needDelFile ? 1 : 0);
				call(TRANSACTION_deleteDTask, data);
			}

			@Override
			public void deleteBatchDTask(List<RPPDTaskInfo> tasks, int hashCode, boolean needDelFile) throws RemoteException {
				Parcel data = obtain();
				data.writeTypedList(tasks);
				data.writeInt(hashCode);
				data.writeInt(needDelFile ? 1 : 0);
				call(TRANSACTION_deleteBatchDTask, data);
			}

			@Override
			public void changeDTaskSourceType(long uniqueId, int sourceType) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				data.writeInt(sourceType);
				call(TRANSACTION_changeDTaskSourceType, data);
			}

			@Override
			public void resetFreeFlowDTask(long uniqueId, RPPDTaskInfo task) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(uniqueId);
				writeTask(data, task);
				call(TRANSACTION_resetFreeFlowDTask, data);
			}

			@Override
			public void setWifiOnly(boolean isWifiOnly, boolean needContinue, boolean needSave) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(isWifiOnly ? 1 : 0);
				data.writeInt(needContinue ? 1 : 0);
				data.writeInt(needSave ? 1 : 0);
				call(TRANSACTION_setWifiOnly, data);
			}

			@Override
			public void setDMaxTask(int maxTask) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(maxTask);
				call(TRANSACTION_setDMaxTask, data);
			}

			@Override
			public void requestDTaskInfoList() throws RemoteException {
				// Sends only the interface token; as with every call here, the reply holds nothing
				// but the exception status.
				call(TRANSACTION_requestDTaskInfoList, obtain());
			}

			@Override
			public void registerIDownloadCallBack(RPPIDownloadCallBack callBack) throws RemoteException {
				Parcel data = obtain();
				// A null callback is sent as a null binder instead of failing on asBinder.
				data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
				call(TRANSACTION_registerIDownloadCallBack, data);
			}
		}
	}
}
