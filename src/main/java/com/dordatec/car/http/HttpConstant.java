package com.dordatec.car.http;

public class HttpConstant {
    public static final int PAGE_LIMIT = 10;//page 大小
    public static final int RESPONSE_SUCCESS = 200;//接口反馈返回成功
    /**
     * HTTP status of a server error; the login and phone-binding requests retry on it.
     */
    public static final int RESPONSE_SERVER_ERROR = 500;
    public static final int RESPONSE_CODE_100004 = 100004;//普通车辆已达到发布上限
    public static final int RESPONSE_CODE_400006 = 400006;//挂靠车辆已达到发布上限
    public static final int RESULT_SUCCESS = 0; // 处理结果成功

    /**
     * This is appended to an OSS video URL. t_1000 is in milliseconds, so it takes the frame at 1
     * second.
     */
    public static final String VIDEO_IMAGE = "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast"; //获取视频第1秒作为封面图
    /**
     * This is appended to an OSS image URL to fetch it at quality 50.
     */
    public static final String IMAGE = "?x-oss-process=image/quality,q_50";
}
