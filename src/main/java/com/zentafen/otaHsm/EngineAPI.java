package com.zentafen.otaHsm;

/**
 * 用于对engine层接口的封装
 */
public interface EngineAPI {
    /**
     * 更新信息
     * @param KeyCls            密钥类型
     * @param KeyVer            密钥版本
     * @param KeyIdx            密钥索引
     * @param DivLen            分散因子长度
     * @param DivLvl            分散级数
     * @param Div               分散因子
     * @param DatLen            数据长度
     * @param Dat               数据
     * @param Seed              随机种子
     * @param CIPP              CIPP数据
     * @param MACLen            MAC长度
     * @param CipherLen         输出: CipherLen[0]为密文长度
     * @param Cipher            输出: 密文
     * @param MAC               输出: MAC
     * @return                  返回码
     * @throws Exception        异常抛出
     */
    int UpdateInfo(byte KeyCls, byte KeyVer, byte KeyIdx, int DivLen, int DivLvl, byte[] Div, int DatLen,
                   byte[] Dat, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher,
                   byte[] MAC) throws Exception;

    /**
     * 导出密钥
     * @param ExpKeyCls             导出密钥类型
     * @param ExpKeyVer             导出密钥版本
     * @param ExpKeyIdx             导出密钥索引
     * @param KeyCls                被导出密钥类型
     * @param KeyVer                被导出密钥版本
     * @param KeyIdx                被导出密钥索引
     * @param KeyAttr               被导出密钥属性
     * @param KeyDivAttr            被导出密钥分散属性
     * @param KeyState              被导出密钥状态
     * @param KeyAlg                被导出密钥算法标志
     * @param KeyCount              被导出密钥调用次数, 4字节
     * @param ExpDivLen             导出密钥分散因子长度
     * @param ExpDivLvl             导出密钥分散级数
     * @param ExpDiv                导出密钥分散因子
     * @param DivLen                被导出密钥分散因子长度
     * @param DivLvl                被导出密钥分散级数
     * @param Div                   被导出密钥分散因子
     * @param Seed                  随机种子
     * @param CIPP                  CIPP数据
     * @param MACLen                MAC长度
     * @param CipherLen             输出: CipherLen[0]为密文长度
     * @param Cipher                输出: 密文
     * @param MAC                   输出: MAC
     * @return                      返回码
     * @throws Exception            异常
     */
    int ExportKey(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
                  byte KeyAttr, byte KeyDivAttr, byte KeyState, byte KeyAlg, byte[] KeyCount, int ExpDivLen,
                  int ExpDivLvl, byte[] ExpDiv, int DivLen, int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP,
                  int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC) throws Exception;

    /**
     * 创建子应用
     * @param KeyCls            密钥类型
     * @param KeyVer            密钥版本
     * @param KeyIdx            密钥索引
     * @param DivFlg            密钥分散标志
     * @param ExpDivFlg         被导出密钥分散标志
     * @param ProvCode          省代码
     * @param SubAppIdx         子应用索引
     * @param SubAppType        子应用类型
     * @param LockFlg           子应用锁定标志
     * @param SubAppDataLen     子应用数据长度
     * @param SubAppData        子应用数据
     * @param SubAppSN          应用序列号
     * @param SubAppPer         子应用有效期
     * @param EnID              企业标识
     * @param EmID              员工标识
     * @param EmEnOdr           员工序号
     * @param Seed              随机种子
     * @param CIPP              CIPP数据
     * @param MACLen            MAC长度
     * @param ExpDivVer         被导出密钥分散版本
     * @param DivVer            分散版本
     * @param CipherLen         输出: CipherLen[0]为密文长度
     * @param Cipher            输出: 密文
     * @param MAC               输出: MAC
     * @return                  返回码
     * @throws Exception        抛出异常
     */
    int CreateSubApp(byte KeyCls, byte KeyVer, byte KeyIdx, byte DivFlg, byte ExpDivFlg, byte ProvCode,
                     byte SubAppIdx, byte SubAppType, byte LockFlg, int SubAppDataLen, byte[] SubAppData,
                     byte[] SubAppSN, byte[] SubAppPer, byte[] EnID, byte[] EmID, byte[] EmEnOdr, byte[] Seed,
                     byte[] CIPP, int MACLen, byte[] ExpDivVer, byte[] DivVer, int[] CipherLen, byte[] Cipher,
                     byte[] MAC) throws Exception;

    /**
     * 软件更新子应用的数据
     * @param KeyCls                密钥类型
     * @param KeyVer                密钥版本
     * @param KeyIdx                密钥索引
     * @param DivFlg                密钥分散标志
     * @param ProvCode              省代码
     * @param SubAppIdx             子应用索引
     * @param SubAppType            子应用类型
     * @param LockFlg               子应用锁定标志
     * @param NameLen               子应用名称长度
     * @param SubAppDataLen         子应用数据长度
     * @param SubAppData            子应用数据
     * @param SubAppSN              应用序列号
     * @param SubAppPer             子应用有效期
     * @param EnID                  企业标识
     * @param EmID                  员工标识
     * @param EmEnOdr               员工序号
     * @param Seed                  随机种子
     * @param CIPP                  CIPP数据
     * @param MACLen                MAC长度
     * @param CipherLen             输出: CipherLen[0]为密文长度
     * @param Cipher                输出: 密文
     * @param MAC                   输出: MAC
     * @param ExpDivVer             被导出密钥分散版本
     * @param DivVer                分散版本
     * @return                      返回码
     * @throws Exception            抛出异常
     */
    int UpdateSubAppData(byte KeyCls, byte KeyVer, byte KeyIdx, byte DivFlg, byte ProvCode, byte SubAppIdx,
                         byte SubAppType, byte LockFlg, byte NameLen, int SubAppDataLen, byte[] SubAppData,
                         byte[] SubAppSN, byte[] SubAppPer, byte[] EnID, byte[] EmID, byte[] EmEnOdr,
                         byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC,
                         byte[] ExpDivVer, byte[] DivVer) throws Exception;

    /**
     * 软件更新子应用的密钥
     * @param KeyCls                密钥类型
     * @param KeyVer                密钥版本
     * @param KeyIdx                密钥索引
     * @param SubAppType            子应用类型
     * @param DivFlg                密钥分散标志
     * @param ExpDivFlg             被导出密钥分散标志
     * @param ProvCode              省代码
     * @param SubAppIdx             子应用索引
     * @param SubAppDataLen         子应用数据长度
     * @param SubAppData            子应用数据
     * @param SubAppSN              应用序列号
     * @param EnID                  企业标识
     * @param Seed                  随机种子
     * @param CIPP                  CIPP数据
     * @param MACLen                MAC长度
     * @param CipherLen             输出: CipherLen[0]为密文长度
     * @param Cipher                输出: 密文
     * @param MAC                   输出: MAC
     * @param ExpDivVer             被导出密钥分散版本
     * @param DivVer                分散版本
     * @return                      返回码
     * @throws Exception            抛出异常
     */
    int UpdateSubAppKeys(byte KeyCls, byte KeyVer, byte KeyIdx, byte SubAppType, byte DivFlg, byte ExpDivFlg,
                         byte ProvCode, byte SubAppIdx, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
                         byte[] EnID, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher,
                         byte[] MAC, byte[] ExpDivVer, byte[] DivVer) throws Exception;

    /**
     * 加密
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param CalFlg                    计算标志
     * @param AlgFlg                    算法标志
     * @param PadFlg                    填充标志
     * @param DivLen                    分散因子长度
     * @param DivLvl                    分散级数
     * @param Div                       分散因子
     * @param DatLen                    数据长度
     * @param Dat                       数据
     * @param Seed                      随机种子
     * @param CipherLen                 输出: CipherLen[0]为结果长度
     * @param Cipher                    输出: 结果
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int Encrypt(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg, int DivLen,
                int DivLvl, byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int[] CipherLen, byte[] Cipher)
                throws Exception;

    /**
     * 计算项目MAC
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param DivLen                    分散因子长度
     * @param DivLvl                    分散级数
     * @param Div                       分散因子
     * @param DatLen                    数据长度
     * @param Dat                       数据
     * @param Seed                      随机种子
     * @param CIPP                      CIPP数据
     * @param MACLen                    MAC长度
     * @param MAC                       输出: MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int CaluInsMAC(byte KeyCls, byte KeyVer, byte KeyIdx, int DivLen, int DivLvl, byte[] Div, int DatLen,
                   byte[] Dat, byte[] Seed, byte[] CIPP, int MACLen, byte[] MAC) throws Exception;

    /**
     * 计算项目MAC
     * @return              返回码
     * @throws Exception    抛出异常
     */
    int CaluInsMAC() throws Exception;

    /**
     * 计算ota的MAC
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param AlgFlg                    算法标志
     * @param PadFlg                    填充标志
     * @param DivLen                    分散因子长度
     * @param DivLvl                    分散级数
     * @param Div                       分散因子
     * @param DatLen                    数据长度
     * @param Dat                       数据
     * @param Seed                      随机种子
     * @param MACLen                    MAC长度
     * @param MAC                       输出: MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int CaluOTAMAC(byte KeyCls, byte KeyVer, byte KeyIdx, byte AlgFlg, byte PadFlg, int DivLen, int DivLvl,
                   byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int MACLen, byte[] MAC) throws Exception;

    /**
     * 效验mac
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param AlgFlg                    算法标志
     * @param PadFlg                    填充标志
     * @param DivLen                    分散因子长度
     * @param DivLvl                    分散级数
     * @param Div                       分散因子
     * @param DatLen                    数据长度
     * @param Dat                       数据
     * @param Seed                      随机种子
     * @param MACLen                    MAC长度
     * @param MAC                       待校验的MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int VerifyMAC(byte KeyCls, byte KeyVer, byte KeyIdx, byte AlgFlg, byte PadFlg, int DivLen, int DivLvl,
                  byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int MACLen, byte[] MAC) throws Exception;

    /**
     * 在加密机安全通道中导出密钥密文
     * @param ExpKeyCls                 导出密钥类型
     * @param ExpKeyVer                 导出密钥版本
     * @param ExpKeyIdx                 导出密钥索引
     * @param KeyCls                    被导出密钥类型
     * @param KeyVer                    被导出密钥版本
     * @param KeyIdx                    被导出密钥索引
     * @param KeyIdCM                   密钥标识(CM)
     * @param KeyVerCM                  密钥版本(CM)
     * @param KeyAlgCM                  密钥算法(CM)
     * @param ExpDivLen                 导出密钥分散因子长度
     * @param ExpDivLvl                 导出密钥分散级数
     * @param ExpDiv                    导出密钥分散因子
     * @param DivLen                    被导出密钥分散因子长度
     * @param DivLvl                    被导出密钥分散级数
     * @param Div                       被导出密钥分散因子
     * @param Seed                      随机种子
     * @param CIPP                      CIPP数据
     * @param MACLen                    MAC长度
     * @param CipherLen                 输出: CipherLen[0]为密文长度
     * @param Cipher                    输出: 密文
     * @param MAC                       输出: MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int ExportKeySAM(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
                     byte KeyIdCM, byte KeyVerCM, byte KeyAlgCM, int ExpDivLen, int ExpDivLvl, byte[] ExpDiv,
                     int DivLen, int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP, int MACLen,
                     int[] CipherLen, byte[] Cipher, byte[] MAC) throws Exception;

    /**
     * 在加密机安全通道中写导密钥密文
     * @param ExpKeyCls                 导出密钥类型
     * @param ExpKeyVer                 导出密钥版本
     * @param ExpKeyIdx                 导出密钥索引
     * @param KeyCls                    被导出密钥类型
     * @param KeyVer                    被导出密钥版本
     * @param KeyIdx                    被导出密钥索引
     * @param KeyIdCM                   密钥标识(CM)
     * @param KeyVerCM                  密钥版本(CM)
     * @param KeyAlgCM                  密钥算法(CM)
     * @param ExpDivLen                 导出密钥分散因子长度
     * @param ExpDivLvl                 导出密钥分散级数
     * @param ExpDiv                    导出密钥分散因子
     * @param DivLen                    被导出密钥分散因子长度
     * @param DivLvl                    被导出密钥分散级数
     * @param Div                       被导出密钥分散因子
     * @param Seed                      随机种子
     * @param CIPP                      CIPP数据
     * @param MACLen                    MAC长度
     * @param CipherLen                 输出: CipherLen[0]为密文长度
     * @param Cipher                    输出: 密文
     * @param MAC                       输出: MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int WriteKey(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
                 byte KeyIdCM, byte KeyVerCM, byte KeyAlgCM, int ExpDivLen, int ExpDivLvl, byte[] ExpDiv,
                 int DivLen, int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen,
                 byte[] Cipher, byte[] MAC) throws Exception;

    /**
     * 安全通道加密
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param CalFlg                    计算标志
     * @param AlgFlg                    算法标志
     * @param PadFlg                    填充标志
     * @param DivLen                    分散因子长度
     * @param DivLvl                    分散级数
     * @param Div                       分散因子
     * @param DatLen                    数据长度
     * @param Dat                       数据
     * @param Seed                      随机种子
     * @param CipherLen                 输出: CipherLen[0]为结果长度
     * @param Cipher                    输出: 结果
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int EncDecryptEx(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg, int DivLen,
                     int DivLvl, byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int[] CipherLen,
                     byte[] Cipher) throws Exception;

    /**
     * 重新加载子应用密钥
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param SubAppType                子应用类型
     * @param DivFlg                    密钥分散标志
     * @param ExpDivFlg                 被导出密钥分散标志
     * @param ProvCode                  省代码
     * @param SubAppIdx                 子应用索引
     * @param SubAppDataLen             子应用数据长度
     * @param SubAppData                子应用数据
     * @param SubAppSN                  应用序列号
     * @param EnID                      企业标识
     * @param Seed                      随机种子
     * @param CIPP                      CIPP数据
     * @param MACLen                    MAC长度
     * @param CipherLen                 输出: CipherLen[0]为密文长度
     * @param Cipher                    输出: 密文
     * @param MAC                       输出: MAC
     * @param ExpDivVer                 被导出密钥分散版本
     * @param DivVer                    分散版本
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int ReloadSubAppKeys(byte KeyCls, byte KeyVer, byte KeyIdx, byte SubAppType, byte DivFlg, byte ExpDivFlg,
                         byte ProvCode, byte SubAppIdx, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
                         byte[] EnID, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher,
                         byte[] MAC, byte[] ExpDivVer, byte[] DivVer) throws Exception;

    /**
     * 空中下载mac的加密更新
     * @param KeyCls                    密钥类型
     * @param KeyVer                    密钥版本
     * @param KeyIdx                    密钥索引
     * @param CalFlg                    计算标志
     * @param AlgFlg                    算法标志
     * @param PadFlg                    填充标志
     * @param DivLvl                    分散级数
     * @param MACLen                    MAC长度
     * @param Seed                      随机种子
     * @param Div                       分散因子
     * @param Dat                       数据
     * @param MAC                       输出: MAC
     * @return                          返回码
     * @throws Exception                抛出异常
     */
    int GeneralAirMACEx(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg,
                        byte DivLvl, int MACLen, byte[] Seed, byte[] Div, byte[] Dat, byte[] MAC)
                        throws Exception;

    /**
     * 发送原始数据
     * @param Raw                       原始数据
     * @return                          返回数据
     * @throws Exception                抛出异常
     */
    byte[] sent_Raw_Data(byte[] Raw) throws Exception;

    /**
     * 设置密钥块
     * @param b                         密钥区
     */
    void setKey_Block(byte b);
}
