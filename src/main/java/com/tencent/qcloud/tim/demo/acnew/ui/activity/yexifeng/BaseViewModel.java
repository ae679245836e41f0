/*
 * Passes values between a view model and its screens by string key, through LiveData objects kept
 * in a map and created on first request. Values for keys with no registered LiveData go instead to
 * one shared catch-all LiveData, but only after observers has been called. onCleared empties and
 * drops everything, after which lookups return null and sends are ignored.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends ViewModel {

  /**
   * Wraps a value with the key it was sent under, so the catch-all observer can tell keys apart.
   */
  public class CrowdData {
    Object data;
    String key;

    public CrowdData(String key, Object data) {
      this.key = key;
      this.data = data;
    }
  }
  private Map<String, MutableLiveData> mMutableMap = new HashMap<>();
  private MutableLiveData<CrowdData> crowdLiveData;
  private DataObserver crowdDataObserver;

  /**
   * 根据 key 和 class 创建或拿已创建的 LiveData
   *
   * @param key 标识
   * @param <T> 类型
   * @return LiveData
   */
  public <T> MutableLiveData<T> withMutable(String key, Class<T> clz) {
    // Returns null for an empty key, a null class or after onCleared. The class only guards
    // against null; an existing entry is returned whatever type it was made for.
    if (mMutableMap == null || TextUtils.isEmpty(key) || clz == null) return null;
    if (mMutableMap.containsKey(key)) {
      return mMutableMap.get(key);
    } else {
      MutableLiveData<T> mutableLiveData = new MutableLiveData<>();
      mMutableMap.put(key, mutableLiveData);
      return mutableLiveData;
    }
  }

  public MutableLiveData getMutable(String key) {
    if (TextUtils.isEmpty(key) || mMutableMap == null || !mMutableMap.containsKey(key)) {
      return null;
    }
    return mMutableMap.get(key);
  }


  public <T> void observer(String key,Class<T> clazz,LifecycleOwner owner, Observer<? super T> observer) {
    MutableLiveData<T> mutableLiveData = withMutable(key,clazz);
    mutableLiveData.observe(owner,observer);
  }


  public <T> void remove(String key, Observer<? super T> observer) {
    MutableLiveData<T> mutableLiveData = getMutable(key);
    if(mutableLiveData != null){
      mutableLiveData.removeObserver(observer);
    }
  }


  /**
   *  不知道key是什么，先绑定起来广泛接受数据。
   */
  public void observers(LifecycleOwner owner,DataObserver dataObserver){
    // Each call attaches its owner (a recreated fragment view brings a new one), and the lambda
    // reads the latest dataObserver from the field.
    if(crowdLiveData == null){
      crowdLiveData = new MutableLiveData<>();
    }
    // Removing this owner's earlier observer first keeps a repeat call from delivering each value
    // twice.
    crowdLiveData.removeObservers(owner);
    crowdLiveData.observe(owner,(data)->{
      crowdDataObserver.onLiveDataChange(data.key,data.data);
    });
    this.crowdDataObserver = dataObserver;
  }

  /**
   * Uses LiveData.setValue, so it must run on the main thread, while postValue below may be called
   * from any thread. With no LiveData for the key and no catch-all, the value is dropped.
   */
  public void setValue(String key, Object value) {
    MutableLiveData mutableLiveData = getMutable(key);
    if (mutableLiveData != null) {
      mutableLiveData.setValue(value);
    }else{
      if(crowdLiveData != null){
        crowdLiveData.setValue(new CrowdData(key,value));
      }
    }
  }

  public void postValue(String key, Object value) {
    MutableLiveData mutableLiveData = getMutable(key);
    if (mutableLiveData != null) {
      mutableLiveData.postValue(value);
    }else{
      if(crowdLiveData != null){
        crowdLiveData.postValue(new CrowdData(key,value));
      }
    }
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    mMutableMap.clear();
    mMutableMap = null;
    crowdLiveData = null;
    crowdDataObserver = null;
  }
}
