/*
 * The contact statistics the server sends back: how many contacts are stored and when they were
 * last saved. RecordHeader fills it; MainCanvas2 shows it from AppContext.statistics.
 */
public final class RecordInfo {
	public int contactCount;
	public String lastSaveTime;
}
