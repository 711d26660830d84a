package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's InitListener (speech recognition is a cloud service that
 * can't be had here); the app passes none.
 */
public interface InitListener {
}
