/*
 * Carries download-task callbacks across a Binder boundary. On the sending side, Proxy writes each
 * call's arguments into a Parcel and calls transact with that call's code, then reads back an
 * exception slot and a boolean result. On the receiving side, Stub.onTransact matches the code,
 * reads the arguments in the same order they were written, calls the abstract callback method and
 * writes the boolean back as an int. asInterface decides which side a caller gets. If the caller
 * is in the same process it gets the Stub itself, otherwise a Proxy. Argument order and
 * transaction codes must agree between Proxy and onTransact.
 */
package com.lib.downloader.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * 下载监听回调接口。
 */
public interface RPPIDownloadCallBack extends IInterface{
	
	
	/**
	 * Stub桩接口。
	 */
	public static abstract class Stub extends Binder implements RPPIDownloadCallBack{
		
		//标识代码。
		private static final String DESCRIPTOR = "com.lib.downloader.aidl.RPPIDownloadCallBack";
		
		//各回调方法对应的事务代码。
		static final int TRANSACTION_cbTaskInfoListFetched = (IBinder.FIRST_CALL_TRANSACTION + 0);
		/**
		 * Each code is an offset from FIRST_CALL_TRANSACTION, and Proxy and onTransact share these
		 * constants. Giving two callbacks the same code, or renumbering one without the other,
		 * would send calls to the wrong method.
		 */
		static final int TRANSACTION_cbTaskAdded = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_cbTaskListAdded = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_cbTaskDeleted = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_cbTaskListDeleted = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_cbTaskInfoChanged = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_cbTaskDSizeChanged = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_cbTaskStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_cbTaskEventDispatch = (IBinder.FIRST_CALL_TRANSACTION + 8);
		
		//构造函数。
		public Stub(){
			// Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
			// this object for callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * 将IBinder转换为接口：同进程时返回本地对象，否则生成代理对象。
		 */
		public static RPPIDownloadCallBack asInterface(IBinder obj){
			// A null binder gives a null interface rather than a Proxy wrapping null.
			if(obj == null)
				return null;
			// queryLocalInterface finds an interface only when obj is a local Binder attached
			// under this descriptor. In that case calls go straight to the object and nothing is
			// parceled.
			IInterface rtn = obj.queryLocalInterface(DESCRIPTOR);
			if(rtn != null && (rtn instanceof RPPIDownloadCallBack))
				return (RPPIDownloadCallBack)rtn;
			// For a remote binder, every call from here on is marshalled through Proxy.
			return new Proxy(obj);
		}

		/**
		 * 返回当前Binder对象。
		 */
		@Override
		public IBinder asBinder(){
			// The stub is its own binder, so passing it to another process hands over this object.
			return this;
		}

		/**
		 * AIDL分发接口。
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
			//若需要返回的内容数据，则直接写入到reply中数据段中：
			switch(code){
			// This is the descriptor query that Binder uses to identify the interface. It writes
			// the name without calling enforceInterface, since it carries no arguments.
			case INTERFACE_TRANSACTION:
				//返回接口描述符：
				reply.writeString(DESCRIPTOR);
				break;
			case TRANSACTION_cbTaskInfoListFetched:
			{
				//使用DESCRIPTOR检查接口：
				data.enforceInterface(DESCRIPTOR);
				// Read order must mirror the writes in Proxy.onDTaskInfoListFetched: the list
				// first, then the flag. A list written as null comes back as null, not as an empty
				// list.
				List<RPPDTaskInfo> tasks = data.createTypedArrayList(RPPDTaskInfo.CREATOR);
				final boolean complete;
				// The flag travels as an int. Any nonzero value reads as true, and Proxy only ever
				// writes 1 or 0.
				if(data.readInt() != 0){
					complete = true;
				}else{
					complete = false;
				}
				boolean _res = this.onDTaskInfoListFetched(tasks, complete);
				// The no-exception marker must come before the result, because Proxy calls
				// readException before readInt.
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskAdded:
			{
				data.enforceInterface(DESCRIPTOR);
				RPPDTaskInfo task;
				// A leading int acts as a null marker: 1 means a task body follows, 0 means the
				// task is null. This must match Proxy.onDTaskAdded exactly, or every later read is
				// shifted.
				if(data.readInt() != 0){
					task = RPPDTaskInfo.CREATOR.createFromParcel(data);
				}else{
					task = null;
				}
				final int location;
				// location is read after the task because Proxy writes it after the task body.
				location = data.readInt();
				boolean _res = this.onDTaskAdded(task, location);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break; 
			case TRANSACTION_cbTaskListAdded:
			{
				data.enforceInterface(DESCRIPTOR);
				List<RPPDTaskInfo> tasks;
				// Both lists are read in the same order Proxy writes them, tasks first and then
				// taskfails. Swapping these reads would silently swap the two lists.
				tasks = data.createTypedArrayList(RPPDTaskInfo.CREATOR);
				List<RPPDTaskInfo> taskfails;
				taskfails = data.createTypedArrayList(RPPDTaskInfo.CREATOR);
				boolean _res = this.onDTaskListAdded(tasks, taskfails);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskDeleted:
			{
				data.enforceInterface(DESCRIPTOR);
				RPPDTaskInfo task;
				if(data.readInt() != 0){
					task = RPPDTaskInfo.CREATOR.createFromParcel(data);
				}else{
					task = null;
				}
				final int location;
				location = data.readInt();
				boolean _res = this.onDTaskDeleted(task, location);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskListDeleted:
			{
				data.enforceInterface(DESCRIPTOR);
				List<RPPDTaskInfo> tasks;
				tasks = data.createTypedArrayList(RPPDTaskInfo.CREATOR);
				final int location;
				// Here location follows the list rather than a single task. The order matches
				// Proxy.onDTaskListDeleted.
				location = data.readInt();
				boolean _res = this.onDTaskListDeleted(tasks, location);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskInfoChanged:
			{
				data.enforceInterface(DESCRIPTOR);
				RPPDTaskInfo task;
				// This case, the size-change case and the state-change case all read the same
				// null-marked task and nothing else. Only the transaction code decides which
				// callback receives it.
				if(data.readInt() != 0){
					task = RPPDTaskInfo.CREATOR.createFromParcel(data);
				}else{
					task = null;
				}
				boolean _res = this.onDTaskInfoChanged(task);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskDSizeChanged:
			{
				data.enforceInterface(DESCRIPTOR);
				RPPDTaskInfo task;
				if(data.readInt() != 0){
					task = RPPDTaskInfo.CREATOR.createFromParcel(data);
				}else{
					task = null;
				}
				boolean _res = this.onDTaskDSizeChanged(task);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskStateChanged:
			{
				data.enforceInterface(DESCRIPTOR);
				RPPDTaskInfo task;
				if(data.readInt() != 0){
					task = RPPDTaskInfo.CREATOR.createFromParcel(data);
				}else{
					task = null;
				}
				boolean _res = this.onDTaskStateChanged(task);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			case TRANSACTION_cbTaskEventDispatch:
			{
				data.enforceInterface(DESCRIPTOR);
				final int action;
				// action comes before the params marker, which is the reverse of the task cases,
				// where the marker comes first. This follows Proxy.onDTaskEventDispatch.
				action = data.readInt();
				Bundle params;
				if(data.readInt() != 0){
					// Bundle.CREATOR rebuilds the params from the bytes that Bundle.writeToParcel
					// wrote on the sending side.
					params = Bundle.CREATOR.createFromParcel(data);
				}else{
					params = null;
				}
				boolean _res = this.onDTaskEventDispatch(action, params);
				reply.writeNoException();
				if(_res){
					reply.writeInt(1);
				}else{
					reply.writeInt(0);
				}
			}
			break;
			default:
				// Unknown codes go to Binder.onTransact, which decides the return value. Only the
				// codes handled above reach the true at the end.
				return super.onTransact(code, data, reply, flags);
			}
			return true;
		}
		
		/**远程Binder对象的本地代理。*/
		private static class Proxy implements RPPIDownloadCallBack{

			//远程代理对象。
			private IBinder mRemote;
			
			//构造函数。
			Proxy(IBinder remote){
				// Every call on this proxy goes through mRemote.transact, so a dead remote process
				// shows up as a RemoteException from each method.
				mRemote = remote;
			}
			
			/**获取远程代理接口。*/
			@Override
			public IBinder asBinder(){
				return mRemote;
			}
			
			/**任务信息列表抓取回调。*/
			@Override
			public boolean onDTaskInfoListFetched(List<RPPDTaskInfo> tasks, boolean complete) throws RemoteException{
				// Both Parcels come from a shared pool. The finally block returns them even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedList records a null list differently from an empty one, which is
					// why the receiver can get null back.
					_data.writeTypedList(tasks);
					_data.writeInt(((complete) ? (1) : (0)));
					// Flags 0 makes this a blocking two-way call: the thread waits until the
					// remote onTransact has filled _reply.
					mRemote.transact(Stub.TRANSACTION_cbTaskInfoListFetched, _data, _reply, 0);
					// If the remote side wrote an exception into the reply, readException rethrows
					// it here. The result int is read only when no exception was written.
					_reply.readException();
					// An int of 1 from the Stub gives true, and 0 gives false.
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}
				
			/**单个下载任务创建回调。*/
			@Override
			public boolean onDTaskAdded(RPPDTaskInfo task, int location) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// The 1/0 marker before the task body is what the Stub tests to choose between
					// createFromParcel and null.
					if(task != null){
						_data.writeInt(1);
						task.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// location is written last, after the optional task body, matching the read
					// order in onTransact.
					_data.writeInt(location);
					mRemote.transact(Stub.TRANSACTION_cbTaskAdded, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}

			/**下载任务列表创建回调。*/
			@Override
			public boolean onDTaskListAdded(List<RPPDTaskInfo> tasks, List<RPPDTaskInfo> taskfails)
					throws android.os.RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// tasks is written before taskfails, and the Stub reads them in that same
					// order.
					_data.writeTypedList(tasks);
					_data.writeTypedList(taskfails);
					mRemote.transact(Stub.TRANSACTION_cbTaskListAdded, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}

			/**单个下载任务删除回调。*/
			@Override
			public boolean onDTaskDeleted(RPPDTaskInfo task, int location) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					if(task != null){
						_data.writeInt(1);
						task.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(location);
					mRemote.transact(Stub.TRANSACTION_cbTaskDeleted, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}
			
			/**下载任务列表删除回调。*/
			@Override
			public boolean onDTaskListDeleted(List<RPPDTaskInfo> tasks, int location) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedList(tasks);
					// The list goes first and location second. A receiver reading them the other
					// way round would misparse both.
					_data.writeInt(location);
					mRemote.transact(Stub.TRANSACTION_cbTaskListDeleted, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}

			/**下载任务信息更新回调。*/
			@Override
			public boolean onDTaskInfoChanged(RPPDTaskInfo task) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					if(task != null){
						_data.writeInt(1);
						task.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// No argument follows the task here, so the task marker and body are the whole
					// payload after the token.
					mRemote.transact(Stub.TRANSACTION_cbTaskInfoChanged, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}

			/**下载任务已下载大小更新回调。*/
			@Override
			public boolean onDTaskDSizeChanged(RPPDTaskInfo task) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					if(task != null){
						_data.writeInt(1);
						task.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// The payload is identical to onDTaskInfoChanged's. Only the transaction code
					// tells the receiver which callback to call.
					mRemote.transact(Stub.TRANSACTION_cbTaskDSizeChanged, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}
			
			/**下载任务状态变更回调。*/
			@Override
			public boolean onDTaskStateChanged(RPPDTaskInfo task) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					if(task != null){
						_data.writeInt(1);
						task.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// This is the same single-task layout again, sent under the state-change code.
					mRemote.transact(Stub.TRANSACTION_cbTaskStateChanged, _data, _reply, 0);
					_reply.readException();
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}

			
			/**下载任务事件通用分发接口。*/
			@Override
			public boolean onDTaskEventDispatch(int action, Bundle params) throws android.os.RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _rtn;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// action is written before the params marker because onTransact reads action
					// first.
					_data.writeInt(action);
					if(params != null){
						_data.writeInt(1);
						// The Bundle's own writeToParcel writes its contents, and the Stub
						// rebuilds them with Bundle.CREATOR.
						params.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_cbTaskEventDispatch, _data, _reply, 0);
					_reply.readException();
					// The boolean reply is decoded the same way in every proxy method: any nonzero
					// int means true.
					_rtn = (0 != _reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _rtn;
			}
		}
	}
	
	//接口方法声明：
	
	/**任务信息列表抓取回调。*/
	boolean onDTaskInfoListFetched(List<RPPDTaskInfo> tasks, boolean complete) throws RemoteException;
	
	/**单个下载任务创建回调。*/
	boolean onDTaskAdded(RPPDTaskInfo task, int location) throws RemoteException;

	/**下载任务列表创建回调。*/
	boolean onDTaskListAdded(List<RPPDTaskInfo> tasks, List<RPPDTaskInfo> taskfails) throws RemoteException;
	
	/**单个下载任务删除回调。*/
	boolean onDTaskDeleted(RPPDTaskInfo task, int location) throws RemoteException;
	
	/**下载任务列表删除回调。*/
	boolean onDTaskListDeleted(List<RPPDTaskInfo> tasks, int location) throws RemoteException;
	
	/**下载任务信息更新回调。*/
	boolean onDTaskInfoChanged(RPPDTaskInfo task) throws RemoteException;
	
	/**下载任务已下载大小更新回调。*/
	boolean onDTaskDSizeChanged(RPPDTaskInfo task) throws RemoteException;
	
	/**下载任务状态变更回调。*/
	boolean onDTaskStateChanged(RPPDTaskInfo task) throws RemoteException;
	
	/**下载任务事件通用分发接口。*/
	boolean onDTaskEventDispatch(int action, Bundle params) throws RemoteException;
}
