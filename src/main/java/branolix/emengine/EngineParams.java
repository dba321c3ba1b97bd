package branolix.emengine;

/**
 * 加密机参数描述, 由 EngineFactory.enumEngineParam 列出
 */
public class EngineParams {
}
