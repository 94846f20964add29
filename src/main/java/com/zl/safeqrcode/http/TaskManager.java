/*
 * Process-wide scheduler that runs at most five HttpTask threads and queues further requests in
 * arrival order. Every list change happens under the manager's lock. A finishing or cancelled task
 * frees its slot through onTaskFinished, which starts the oldest waiting request.
 */
package com.zl.safeqrcode.http;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class TaskManager {
	
	static private TaskManager instance = null;
	
	private LinkedList waitingTasks;
	private LinkedList runningTasks;
			
	private TaskManager(){
		 waitingTasks = new LinkedList();
		 runningTasks = new LinkedList();
	}
	
	/**
	 * Removes a task from the running list and starts the next waiting request, if any.
	 */
	int onTaskFinished(HttpTask task){
		synchronized(this){
			// remove returns false for a task already taken off the list, so a second report from
			// the same task starts nothing.
			if(runningTasks.remove(task)){
				if(!waitingTasks.isEmpty()){
					HttpRequest req = (HttpRequest)waitingTasks.removeFirst();
					HttpTask t2 = new HttpTask(this, req);
					runningTasks.add(t2);
					t2.start();
				}
			}
		}
		return 0;
	}
	
	static synchronized public TaskManager getInstance(){
		if(instance == null)
			instance = new TaskManager();
		
		return instance;
	}
	
	/**
	 * Example: with five tasks running, a sixth request goes to the tail of waitingTasks and
	 * starts only when one of the five reports back.
	 */
	private int enqueue(HttpRequest task){
		synchronized(this){
			// at most 5 tasks run at once, the rest wait
			if(runningTasks.size() < 5){
				HttpTask http_task = new HttpTask(this, task);
				runningTasks.add(http_task);
				http_task.start();
				Log.d("ZLHttp", "Add Transform task "+task.url+" start going");
			}else{
				waitingTasks.addLast(task);
				Log.d("ZLHttp", "Add Transform task "+task.url+" waiting... waiting len "+runningTasks.size());
			}							
		}
		return 0;
	}
	
	public int addTask(HttpRequest task){
		enqueue(task);
		return 0;
	}
	
	/**
	 * Searches the waiting queue first and drops only the first match. Otherwise it flags the
	 * first matching running task and frees its slot; that thread keeps running and only sees the
	 * flag. Returns 0 on a match, -1 otherwise.
	 */
	public int cancelTask(String method, String url){
		HttpTask run_task = null;
		
		synchronized(this){
			Iterator iterator = waitingTasks.iterator();
			while(iterator.hasNext()){
				HttpRequest req = (HttpRequest)iterator.next();
				if(req.url.equals(url) && req.method.equals(method)){
					iterator.remove();
					Log.d("ZLHttp", "cancel Httptask from waitQueue"+req.url+" waitQueue len "+waitingTasks.size());
					return 0;
				}
			}
			
			iterator = runningTasks.iterator();
			
			while(iterator.hasNext()){
				HttpTask task = (HttpTask)iterator.next();
				HttpRequest req = task.request;
				if(req.url.equals(url) && req.method.equals(method)){
					task.cancelled = true;
					run_task = task;
					break;
				}
			}

		}
		
		if(run_task != null){
			onTaskFinished(run_task);
			return 0;
		}
		
		return -1;
	}
}
