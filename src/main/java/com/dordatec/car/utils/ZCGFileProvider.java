package com.dordatec.car.utils;

import androidx.core.content.FileProvider;

/**
 * 封装下FileProvider
 */
public class ZCGFileProvider extends FileProvider {
}
