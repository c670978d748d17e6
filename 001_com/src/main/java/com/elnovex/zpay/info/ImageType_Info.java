package com.elnovex.zpay.info;

/**
 * 功能   ：    图片类型信息
 */
public class ImageType_Info {
}
