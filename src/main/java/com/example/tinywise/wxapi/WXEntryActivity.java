package com.example.tinywise.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

// 使用微信回调机制
public class WXEntryActivity extends WXCallbackActivity {}
