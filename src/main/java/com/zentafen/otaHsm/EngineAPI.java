package com.zentafen.otaHsm;

/**
 * 用于对engine层接口的封装
 */
public interface EngineAPI {
    /**
     * 更新信息
     * @param mStatus           输入数据padding
     * @param mKey_Index        备用地址索引
     * @param mKey_Algorithm    备用值
     * @param mData_Type        数据类型
     * @param mData_Key_IdxLen  Data_Value_or_Index字段所占字节长度
     * @param mData_Key_IdxChar Data Value 或者 Index索引
     * @param mData_Zone_Len    输入数据长度
     * @param mData_Zone        输入数据
     * @param mVector           向量
     * @param mOutData          输出数据
     * @param mOutput           输出长度
     * @param mResult           结果
     * @param mSignature        签名信息
     * @param mType             指令类型
     * @return                  返回码
     * @throws Exception        异常抛出
     */
    int UpdateInfo(byte mStatus, byte mKey_Index, byte mKey_Algorithm, int mData_Type, int mData_Key_IdxLen,
                   byte[] mData_Key_IdxChar, int mData_Zone_Len, byte[] mData_Zone, byte[] mVector,
                   byte[] mOutData, int mOutput, int[] mResult, byte[] mSignature, byte[]mType) throws Exception;

    /**
     * 导出密钥
     * @param mData_Type            数据类型
     * @param mData_Key_IdxLen      数据Key索引长度
     * @param mAlgorithmMode        算法模式
     * @param mModeOfOperation      加密操作模式
     * @param mVectorLen            向量长度
     * @param mFill_Mode            填充模式
     * @param mExchangeKeyType      交换密钥类型
     * @param mKey_Index            密钥索引
     * @param mKey_Usage            密钥用途
     * @param mKey_Algorithm        密钥算法
     * @param mKeyChars             密钥字符串
     * @param mKeyLen               密钥长度
     * @param mExportKeyLen         导出密钥长度
     * @param mVectorContent        向量内容
     * @param mExportKeyLenH        导出密钥长度
     * @param mStatus               密钥状态
     * @param mKeyMac               密钥MAC
     * @param mRandom               随机数
     * @param mTimes                次数
     * @param mKeyIndex2            密钥索引
     * @param mResultData           结果数据
     * @param mOutputData           输出数据
     * @param mOutputData2          输出数据2
     * @return                      返回码
     * @throws Exception            异常
     */
    int ExportKey(byte mData_Type, byte mData_Key_IdxLen, byte mAlgorithmMode, byte mModeOfOperation,
                  byte mVectorLen, byte mFill_Mode, byte mExchangeKeyType, byte mKey_Index,
                  byte mKey_Usage, byte mKey_Algorithm, byte[] mKeyChars, int mKeyLen,
                  int mExportKeyLen, byte[] mVectorContent, int mExportKeyLenH, int mStatus,
                  byte[] mKeyMac, byte[] mRandom, byte[] mTimes, int mKeyIndex2,
                  int[] mResultData, byte[] mOutputData, byte[] mOutputData2) throws Exception;

    /**
     * 创建子应用
     * @param mKey_Algorithm    密钥算法
     * @param mKey_IdxLen       密钥索引长度
     * @param mCreateType       创建类型
     * @param mKey_Index        密钥索引
     * @param mKey_Version      密钥版本
     * @param mKey_Usage        密钥用途
     * @param mAlgorithmMode    算法模式
     * @param mCLAINSMode       安全认证模式
     * @param mFillMode         填充模式
     * @param mLen              长度
     * @param mData             数据
     * @param mVectorContent    向量内容
     * @param mParaArray        数据数组
     * @param mParaMac          数据Mac
     * @param mParaArray2       数组2
     * @param mSignOnlyPlainText 签名明文
     * @param mSubAppId         子应用标识
     * @param mHeaderResult     数据头
     * @param mAppLen           Id长度
     * @param mReqSignature     请求签名
     * @param mResponseSignature 响应签名
     * @param mResultLen        结果长度
     * @param mOutputArray      输出数组
     * @param mSignature        签名
     * @return                  返回码
     * @throws Exception        抛出异常
     */
    int CreateSubApp(byte mKey_Algorithm, byte mKey_IdxLen, byte mCreateType,
                     byte mKey_Index, byte mKey_Version, byte mKey_Usage,
                     byte mAlgorithmMode, byte mCLAINSMode, byte mFillMode,
                     int mLen, byte[] mData, byte[] mVectorContent,
                     byte[] mParaArray, byte[] mParaMac, byte[] mParaArray2,
                     byte[] mSignOnlyPlainText, byte[] mSubAppId, byte[] mHeaderResult,
                     int mAppLen, byte[] mReqSignature, byte[] mResponseSignature,
                     int[] mResultLen, byte[] mOutputArray, byte[] mSignature) throws Exception;

    /**
     * 软件更新子应用的数据
     * @param mKey_Algorithm        密钥算法
     * @param mKey_IdxLen           Key索引长度
     * @param mKey_Index            密钥索引
     * @param mKey_Version          密钥版本
     * @param mKey_Usage            密钥用途
     * @param mAlgorithmMode        算法模式
     * @param mCLAINSMode           安全认证模式
     * @param mModeLen              操作模式
     * @param mFillMode             填充模式
     * @param mAppLen               Id长度
     * @param mVectorContent        向量内容
     * @param mParaArray            数据类型数组
     * @param mParaMac              数据MAC
     * @param mSubAppId             子应用标识
     * @param mData                 数据
     * @param mSignOnlyPlainText    签名明文
     * @param mHeaderResult         数据头
     * @param mReqSignature         请求签名
     * @param mResponseSignature    响应值
     * @param mResultLen            结果长度
     * @param mErrorCode            错误码
     * @param mResultArray          返回结果
     * @param mOutputArray          输出数组
     * @param mSignature            签名
     * @return                      返回码
     * @throws Exception            抛出异常
     */
    int UpdateSubAppData(byte mKey_Algorithm, byte mKey_IdxLen, byte mKey_Index,
                                  byte mKey_Version, byte mKey_Usage, byte mAlgorithmMode,
                                  byte mCLAINSMode, byte mModeLen, byte mFillMode,
                                  int mAppLen, byte[] mVectorContent, byte[] mParaArray,
                                  byte[] mParaMac, byte[] mSubAppId, byte[] mData,
                                  byte[] mSignOnlyPlainText, byte[] mHeaderResult, byte[] mReqSignature,
                                  int mResponseSignature, int[] mResultLen, byte[] mErrorCode,
                                  byte[] mResultArray, byte[] mOutputArray, byte[] mSignature) throws Exception;

    /**
     * 软件更新子应用的密钥
     * @param mKey_Algorithm        密钥算法
     * @param mKey_Index            Key索引
     * @param mKey_Version          密钥版本
     * @param mKey_Usage            密钥用途
     * @param mKey_RootIdx          Key根索引
     * @param mKey_RootVersion      Key根版本
     * @param mAlgorithmMode        算法模式
     * @param mFillMode             填充模式
     * @param mAppLen               Id长度
     * @param mVectorContent        向量内容
     * @param mKeyArray             存储密钥
     * @param mParaMac              key的mac值
     * @param mKeyArray2            密钥数组2
     * @param mHSMUpdateKeyMac      更新密钥MAC
     * @param mOutputLen            输出长度
     * @param mResultLen            结果长度
     * @param mHSMStatus            错误码
     * @param mResultArray          返回数组
     * @param mResultArray2         返回数组2
     * @param mSignature            签名
     * @return                      返回码
     * @throws Exception            抛出异常
     */
    int UpdateSubAppKeys(byte mKey_Algorithm, byte mKey_Index, byte mKey_Version,
                                byte mKey_Usage, byte mKey_RootIdx, byte mKey_RootVersion,
                                byte mAlgorithmMode, byte mFillMode, int mAppLen,
                                byte[] mVectorContent, byte[] mKeyArray, byte[] mParaMac,
                                byte[] mKeyArray2, byte[] mHSMUpdateKeyMac, int mOutputLen,
                                int[] mResultLen, byte[] mHSMStatus, byte[] mResultArray,
                                byte[] mResultArray2, byte[] mSignature) throws Exception;

    /**
     * 加密
     * @param mKey_Algorithm            密钥算法
     * @param mKeyIndex                 密钥索引
     * @param mKeyVersion               密钥版本
     * @param mKey_Usage                密钥用途
     * @param mIndexlen                 密钥索引长度
     * @param mLen                      长度
     * @param mPaddingMode              输入数据padding
     * @param mKeyLen                   密钥长度
     * @param mSourceKeyByte            原始密钥
     * @param mOutputLen                输出数据的长度
     * @param mVector                   向量
     * @param mEncryptedKeyByte         密钥字节
     * @param mResultArray              返回数组
     * @param mTargetKeyByte            目标密钥
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int Encrypt(byte mKey_Algorithm, byte mKeyIndex, byte mKeyVersion,
                       byte mKey_Usage, byte mIndexlen, byte mLen,
                       int mPaddingMode, int mKeyLen, byte[] mSourceKeyByte,
                       int mOutputLen, byte[] mVector, byte[] mEncryptedKeyByte,
                       int[] mResultArray, byte[] mTargetKeyByte) throws Exception;

    /**
     * 计算项目MAC
     * @param mKey_Algorithm            密钥算法
     * @param mKeyIndex                 密钥索引
     * @param mKeyVersion               密钥版本
     * @param mPaddingMode              输入数据padding
     * @param mIndexLen                 密钥索引长度
     * @param mSourceKeyByte            原始密钥
     * @param mLen                      数据长度
     * @param mVector                   向量
     * @param mEncryptedKeyByte         密钥字节
     * @param mResultArray              返回数组
     * @param mMacLen                   MAC长度
     * @param mTargetKeyByte            目标密钥
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int CaluInsMAC(byte mKey_Algorithm, byte mKeyIndex, byte mKeyVersion,
                          int mPaddingMode, int mIndexLen, byte[] mSourceKeyByte,
                          int mLen, byte[] mVector, byte[] mEncryptedKeyByte,
                          byte[] mResultArray, int mMacLen, byte[] mTargetKeyByte) throws Exception;

    /**
     * 计算项目MAC
     * @return              返回码
     * @throws Exception    抛出异常
     */
    int CaluInsMAC() throws Exception;

    /**
     * 计算ota的MAC
     * @param mAlgorithmMode            算法模式
     * @param mModeLen                  输入模式
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mKey_IdxLen               密钥索引长度
     * @param mPaddingMode              padding模式
     * @param mVectorLen                向量长度
     * @param mVectorContent            向量内容
     * @param mLen                      数据长度
     * @param mKeyArray                 密钥数据
     * @param mResultArray              返回数组
     * @param mOutputLen                输出长度
     * @param mSignature                签名
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int CaluOTAMAC(byte mAlgorithmMode, byte mModeLen, byte mModeOfOperation,
                  byte mKey_Algorithm, byte mKey_IdxLen, int mPaddingMode,
                  int mVectorLen, byte[] mVectorContent, int mLen,
                  byte[] mKeyArray, byte[] mResultArray, int mOutputLen,
                  byte[] mSignature) throws Exception;

    /**
     * 效验mac
     * @param mPaddingMode              输入数据padding
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mModeLen                  输入数据加密模式
     * @param mKey_Index                密钥索引
     * @param mVectorLen                向量长度
     * @param mTempKeysLen              临时密钥密文长度
     * @param mTempKeys                 临时密钥密文
     * @param mLen                      数据长度
     * @param mKeys                     数据
     * @param mVector                   向量内容
     * @param mKeysLen                  MAC长度
     * @param mMac                      MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int VerifyMAC(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                         byte mModeLen, byte mKey_Index, int mVectorLen,
                         int mTempKeysLen, byte[] mTempKeys, int mLen,
                         byte[] mKeys, byte[] mVector, int mKeysLen,
                         byte[] mMac) throws Exception;

    /**
     * 在加密机安全通道中导出密钥密文
     * @param mPaddingMode              输入数据padding
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mKey_Index                密钥索引
     * @param mKey_Version              密钥版本
     * @param mKey_Usage                密钥用途
     * @param mModeLen                  输入数据加密模式
     * @param mVectorLen                向量长度
     * @param mResource                 密钥状态
     * @param mData_Type                数据类型
     * @param mRideCodesLen             mRideCodes 长度
     * @param mRideCodes                加密密钥密文
     * @param mKey_Lens                 被加密密钥索引
     * @param mTempKeysLen              临时密钥密文长度
     * @param mTempKeys                 临时密钥密文
     * @param mVector                   向量内容
     * @param mHeaderBytes              密钥属性字节
     * @param mDataLen                  数据长度
     * @param mResultLen                结果长度
     * @param mResultArray              结果数组
     * @param mSignature                签名
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int ExportKeySAM(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                            byte mKey_Index, byte mKey_Version, byte mKey_Usage,
                            byte mModeLen, byte mVectorLen, byte mResource,
                            int mData_Type, int mRideCodesLen, byte[] mRideCodes,
                            int mKey_Lens, int mTempKeysLen, byte[] mTempKeys,
                            byte[] mVector, byte[] mHeaderBytes, int mDataLen,
                            int[] mResultLen, byte[] mResultArray, byte[] mSignature) throws Exception;

    /**
     * 在加密机安全通道中写导密钥密文
     * @param mPaddingMode              输入数据填充方式
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mKey_Index                密钥索引
     * @param mKey_Version              密钥版本
     * @param mKey_Usage                密钥用途
     * @param mModeLen                  输入数据加密模式
     * @param mVectorLen                向量长度
     * @param mResource                 密钥状态
     * @param mTheIndex                 被加密密钥索引
     * @param mRideCodesLen             mRideCodes 长度
     * @param mRideCodes                加密密钥密文
     * @param mKey_Lens                 密钥长度
     * @param mTempLen                  临时密钥密文长度
     * @param mVector2                  临时密钥密文
     * @param mVector                   向量内容
     * @param mKeyByte                  密钥字节
     * @param mDataLen                  数据长度
     * @param mStatus                   状态
     * @param mResultArray              结果数组
     * @param mSignature                签名
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int WriteKey(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                        byte mKey_Index, byte mKey_Version, byte mKey_Usage,
                        byte mModeLen, byte mVectorLen, byte mResource,
                        int mTheIndex, int mRideCodesLen, byte[] mRideCodes,
                        int mKey_Lens, int mTempLen, byte[] mVector2,
                        byte[] mVector, byte[] mKeyByte, int mDataLen,
                        int[] mStatus, byte[] mResultArray, byte[] mSignature) throws Exception;

    /**
     * 安全通道加密
     * @param mPaddingMode              输入数据填充方式
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mKey_Index                密钥索引
     * @param mModeLen                  输入数据加密模式
     * @param mVectorLen                向量长度
     * @param mData_Type                类型
     * @param mZoneLength               数据长度
     * @param mData_Zone                数据
     * @param mKey_Index2               加密密钥索引
     * @param mVector                   向量内容
     * @param mResultArray              结果数组
     * @param mResultOut                结果长度
     * @param mKeyByte                  密钥字节
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int EncDecryptEx(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                            byte mKey_Index, byte mModeLen, byte mVectorLen,
                            int mData_Type, int mZoneLength, byte[] mData_Zone,
                            int mKey_Index2, byte[] mVector, byte[] mResultArray,
                            int[] mResultOut, byte[] mKeyByte) throws Exception;

    /**
     * 重新加载子应用密钥
     * @param mPaddingMode              输入数据填充方式
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mRootIndex                根密钥索引
     * @param mRootVersion              根密钥版本
     * @param mAlgorithmMode            输入数据加密模式
     * @param mModeLen                  输入数据长度
     * @param mVectorLen                向量数据长度
     * @param mKeyLen                   密钥长度
     * @param mKeys                     密钥密文
     * @param mKey_Lens                 密钥长度
     * @param mVector                   向量数据
     * @param mKey_LenLegth             mKey_LenLegth
     * @param mKeyByte                  密钥byte
     * @param mDataLen                  数据长度
     * @param mResultOut                mResultOut
     * @param mResultArray              结果数组
     * @param mKeyByte2                 密钥byte2
     * @param mKeyByte3                 密钥byte3
     * @param mSignature                签名
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int ReloadSubAppKeys(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                                byte mRootIndex, byte mRootVersion, byte mAlgorithmMode,
                                byte mModeLen, byte mVectorLen, int mKeyLen,
                                byte[] mKeys, byte[] mKey_Lens, byte[] mVector,
                                byte[] mKey_LenLegth, byte[] mKeyByte, int mDataLen,
                                int[] mResultOut, byte[] mResultArray, byte[] mKeyByte2,
                                byte[] mKeyByte3, byte[] mSignature) throws Exception;

    /**
     * 空中下载mac的加密更新
     * @param mPaddingMode              输入数据填充方式
     * @param mModeOfOperation          操作模式
     * @param mKey_Algorithm            密钥算法
     * @param mRootIndex                根密钥索引
     * @param mRootVersion              根密钥版本
     * @param mRideCodes                mRideCodes
     * @param mRideCodesLen             mRideCodes 长度
     * @param mLen                      数据长度
     * @param mData_Zone                数据
     * @param mResultArray              结果
     * @param mResultOut                输出
     * @param mSignature                签名
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int GeneralAirMACEx(byte mPaddingMode, byte mModeOfOperation, byte mKey_Algorithm,
                               byte mRootIndex, byte mRootVersion, byte mRideCodes,
                               byte mRideCodesLen, int mLen, byte[] mData_Zone,
                               byte[] mResultArray, byte[] mResultOut, byte[] mSignature) throws Exception;

    /**
     * 发送原始数据
     * @param mDataBytes                源数据
     * @return                          返回数据
     * @throws Exception                抛出异常
     */
    byte[] sent_Raw_Data(byte[] mDataBytes) throws Exception;

    /**
     * 设置密钥块
     * @param mArrays                   密钥块标识
     */
    void setKey_Block(byte mArrays);
}
