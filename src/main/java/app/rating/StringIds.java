/*
 * Collects int keys that callers pass to string lookups such as Activity.getString, which is how
 * MarketLinks.buildRatingUri reads proPackage. The first block holds literal numbers typed into
 * the source. Each field after the Named strings comment copies its value from the field of the
 * same name in es.brarirex.scx.R.string. The class has no methods and no state beyond these static
 * fields, so there is no call order to keep. A caller reads a field and hands the int to a
 * resource lookup, and that lookup alone decides what text comes back.
 */
package app.rating;

/**
 * Every field is a compile-time constant int, which Java inlines into each user. A changed value
 * only reaches classes rebuilt after the edit.
 */
public final class StringIds {
	/**
	 * A literal keeps its number when the resource build renumbers strings, so after resources
	 * change each number in this block has to be checked by hand. An int that names no resource
	 * makes Resources.getString throw Resources.NotFoundException, while one that names a
	 * different string quietly returns that string.
	 */
	public static final int stringA = 2131624034;

	/**
	 * stringA0 and stringA1 are independent literals. Nothing in this class links them to stringA
	 * or to each other, so changing one leaves the others untouched.
	 */
	public static final int stringA0 = 2131624195;

	public static final int stringA1 = 2131624322;

	public static final int proPackage = 2131624433;

	public static final int stringB = 2131624035;

	public static final int stringB0 = 2131624196;

	public static final int stringB1 = 2131624325;

	/**
	 * The field order in this class has no effect at run time. Each literal stands alone, so
	 * moving or regrouping lines changes no value.
	 */
	public static final int stringB2 = 2131624435;

	public static final int stringC = 2131624036;

	public static final int stringC0 = 2131624197;

	public static final int stringC1 = 2131624326;

	public static final int stringD = 2131624037;

	public static final int stringD0 = 2131624198;

	public static final int stringD1 = 2131624329;

	/**
	 * languageTitle, trackLengthImperial and trackLengthDecimal sit among the lettered literals
	 * and follow the same hand-kept numbering rule. Renaming one means editing each class that
	 * uses it.
	 */
	public static final int languageTitle = 2131624101;

	public static final int stringE0 = 2131624199;

	public static final int stringE1 = 2131624330;

	public static final int trackLengthImperial = 2131624105;

	public static final int stringF0 = 2131624200;

	public static final int stringF1 = 2131624331;

	public static final int trackLengthDecimal = 2131624106;

	public static final int stringG0 = 2131624201;

	public static final int stringG1 = 2131624332;

	/**
	 * From H onward each upper-case letter has a base field, a 0 field and a 1 field, all literals
	 * under the rule at the top of this block.
	 */
	public static final int stringH = 2131624112;

	public static final int stringH0 = 2131624202;

	public static final int stringH1 = 2131624333;

	public static final int stringI = 2131624129;

	public static final int stringI0 = 2131624203;

	public static final int stringI1 = 2131624334;

	public static final int stringJ = 2131624130;

	public static final int stringJ0 = 2131624204;

	public static final int stringJ1 = 2131624335;

	public static final int stringK = 2131624131;

	public static final int stringK0 = 2131624205;

	public static final int stringK1 = 2131624336;

	public static final int stringL = 2131624132;

	public static final int stringL0 = 2131624206;

	public static final int stringL1 = 2131624337;

	public static final int stringM = 2131624133;

	public static final int stringM0 = 2131624228;

	public static final int stringM1 = 2131624338;

	public static final int stringN = 2131624134;

	public static final int stringN0 = 2131624229;

	public static final int stringN1 = 2131624339;

	public static final int stringO = 2131624135;

	public static final int stringO0 = 2131624230;

	public static final int stringO1 = 2131624344;

	public static final int stringP = 2131624136;

	public static final int stringP0 = 2131624261;

	public static final int stringP1 = 2131624345;

	public static final int stringQ = 2131624137;

	public static final int stringQ0 = 2131624262;

	public static final int stringQ1 = 2131624346;

	public static final int stringR = 2131624138;

	public static final int stringR0 = 2131624263;

	public static final int stringR1 = 2131624349;

	public static final int stringS = 2131624139;

	public static final int stringS0 = 2131624264;

	public static final int stringS1 = 2131624350;

	/**
	 * Every field is a plain int with no resource-type annotation, so passing one where a raw or
	 * drawable id is expected still compiles. The mismatch shows only when the lookup runs.
	 */
	public static final int stringT = 2131624140;

	public static final int stringT0 = 2131624265;

	public static final int stringT1 = 2131624364;

	public static final int stringU = 2131624141;

	public static final int stringU0 = 2131624266;

	public static final int stringU1 = 2131624365;

	public static final int stringV = 2131624142;

	public static final int stringV0 = 2131624267;

	public static final int stringV1 = 2131624372;

	public static final int stringW = 2131624143;

	public static final int stringW0 = 2131624268;

	public static final int stringW1 = 2131624373;

	public static final int stringX = 2131624144;

	public static final int stringX0 = 2131624269;

	public static final int stringX1 = 2131624374;

	public static final int stringY = 2131624145;

	public static final int stringY0 = 2131624270;

	public static final int stringY1 = 2131624375;

	public static final int stringZ = 2131624146;

	public static final int stringZ0 = 2131624271;

	public static final int stringZ1 = 2131624376;

	/**
	 * The lower-case groups follow the same literal rule. Each has a base field plus 0, 1 and 2,
	 * except the e group, whose base slot is appName.
	 */
	public static final int stringLowerA = 2131623977;

	public static final int stringLowerA0 = 2131624147;

	public static final int stringLowerA1 = 2131624272;

	public static final int stringLowerA2 = 2131624377;

	public static final int stringLowerB = 2131623979;

	public static final int stringLowerB0 = 2131624148;

	public static final int stringLowerB1 = 2131624273;

	public static final int stringLowerB2 = 2131624378;

	public static final int stringLowerC = 2131623980;

	public static final int stringLowerC0 = 2131624149;

	public static final int stringLowerC1 = 2131624274;

	public static final int stringLowerC2 = 2131624379;

	public static final int stringLowerD = 2131623981;

	public static final int stringLowerD0 = 2131624150;

	public static final int stringLowerD1 = 2131624275;

	public static final int stringLowerD2 = 2131624380;

	/**
	 * appName is a literal too, so it is tied to whatever string holds that number in the current
	 * build, not to a resource name.
	 */
	public static final int appName = 2131623982;

	public static final int stringLowerE0 = 2131624153;

	public static final int stringLowerE1 = 2131624276;

	public static final int stringLowerE2 = 2131624381;

	public static final int stringLowerF = 2131623985;

	public static final int stringLowerF0 = 2131624154;

	public static final int stringLowerF1 = 2131624277;

	public static final int stringLowerF2 = 2131624382;

	public static final int stringLowerG = 2131623986;

	public static final int stringLowerG0 = 2131624155;

	public static final int stringLowerG1 = 2131624280;

	public static final int stringLowerG2 = 2131624383;

	public static final int stringLowerH = 2131623987;

	public static final int stringLowerH0 = 2131624157;

	public static final int stringLowerH1 = 2131624284;

	public static final int stringLowerH2 = 2131624387;

	public static final int stringLowerI = 2131623988;

	public static final int stringLowerI0 = 2131624158;

	public static final int stringLowerI1 = 2131624285;

	public static final int stringLowerI2 = 2131624388;

	public static final int stringLowerJ = 2131623989;

	public static final int stringLowerJ0 = 2131624162;

	public static final int stringLowerJ1 = 2131624287;

	public static final int stringLowerJ2 = 2131624389;

	public static final int stringLowerK = 2131623990;

	public static final int stringLowerK0 = 2131624166;

	public static final int stringLowerK1 = 2131624288;

	public static final int stringLowerK2 = 2131624390;

	public static final int stringLowerL = 2131623991;

	public static final int stringLowerL0 = 2131624167;

	public static final int stringLowerL1 = 2131624290;

	public static final int stringLowerL2 = 2131624391;

	public static final int stringLowerM = 2131623996;

	public static final int stringLowerM0 = 2131624168;

	public static final int stringLowerM1 = 2131624291;

	public static final int stringLowerM2 = 2131624392;

	public static final int stringLowerN = 2131624001;

	public static final int stringLowerN0 = 2131624169;

	public static final int stringLowerN1 = 2131624292;

	public static final int stringLowerN2 = 2131624394;

	public static final int stringLowerO = 2131624007;

	public static final int stringLowerO0 = 2131624171;

	public static final int stringLowerO1 = 2131624293;

	public static final int stringLowerO2 = 2131624395;

	public static final int stringLowerP = 2131624008;

	public static final int stringLowerP0 = 2131624172;

	public static final int stringLowerP1 = 2131624294;

	public static final int stringLowerP2 = 2131624396;

	public static final int stringLowerQ = 2131624009;

	public static final int stringLowerQ0 = 2131624173;

	public static final int stringLowerQ1 = 2131624295;

	public static final int stringLowerQ2 = 2131624397;

	public static final int stringLowerR = 2131624014;

	public static final int stringLowerR0 = 2131624176;

	public static final int stringLowerR1 = 2131624299;

	public static final int stringLowerR2 = 2131624409;

	public static final int stringLowerS = 2131624015;

	public static final int stringLowerS0 = 2131624182;

	public static final int stringLowerS1 = 2131624300;

	public static final int stringLowerS2 = 2131624410;

	public static final int stringLowerT = 2131624016;

	public static final int stringLowerT0 = 2131624185;

	public static final int stringLowerT1 = 2131624301;

	public static final int stringLowerT2 = 2131624411;

	/**
	 * Because these values are constant expressions, they can serve as switch case labels or
	 * annotation arguments, and each such use also carries the number inlined.
	 */
	public static final int stringLowerU = 2131624025;

	public static final int stringLowerU0 = 2131624186;

	public static final int stringLowerU1 = 2131624302;

	public static final int stringLowerU2 = 2131624412;

	public static final int stringLowerV = 2131624027;

	public static final int stringLowerV0 = 2131624187;

	public static final int stringLowerV1 = 2131624304;

	public static final int stringLowerV2 = 2131624414;

	public static final int stringLowerW = 2131624029;

	public static final int stringLowerW0 = 2131624188;

	public static final int stringLowerW1 = 2131624307;

	public static final int stringLowerW2 = 2131624415;

	public static final int stringLowerX = 2131624030;

	public static final int stringLowerX0 = 2131624191;

	public static final int stringLowerX1 = 2131624308;

	public static final int stringLowerX2 = 2131624416;

	public static final int stringLowerY = 2131624031;

	public static final int stringLowerY0 = 2131624193;

	public static final int stringLowerY1 = 2131624309;

	public static final int stringLowerY2 = 2131624424;

	public static final int stringLowerZ = 2131624033;

	public static final int stringLowerZ0 = 2131624194;

	public static final int stringLowerZ1 = 2131624312;

	/**
	 * This is the last hand-kept literal. A field added after it in the block below instead tracks
	 * its resource through R, with no number to maintain.
	 */
	public static final int stringLowerZ2 = 2131624429;

	/*
	 * Named strings, numbered by the resource build.
	 */
	public static final int achievementsTitle = es.brarirex.scx.R.string.achievementsTitle;

	/**
	 * Snake-case names such as bad_lap match R exactly, since the right-hand side must name an
	 * existing R field. Only the left-hand name here is free to change.
	 */
	public static final int bad_lap = es.brarirex.scx.R.string.bad_lap;

	/**
	 * If the R fields are not constants, these fields are assigned when StringIds is first
	 * initialized. Reading only the literal fields above does not trigger that initialization,
	 * because constant variables are inlined.
	 */
	public static final int btDeviceInfo = es.brarirex.scx.R.string.btDeviceInfo;

	public static final int btDisconnected = es.brarirex.scx.R.string.btDisconnected;

	public static final int btExitWarning = es.brarirex.scx.R.string.btExitWarning;

	public static final int btNotReady = es.brarirex.scx.R.string.btNotReady;

	public static final int btSendError = es.brarirex.scx.R.string.btSendError;

	public static final int btUnavailable = es.brarirex.scx.R.string.btUnavailable;

	public static final int confirmDeviceText = es.brarirex.scx.R.string.confirmDeviceText;

	public static final int confirmDeviceTitle = es.brarirex.scx.R.string.confirmDeviceTitle;

	public static final int customTrackInfo = es.brarirex.scx.R.string.customTrackInfo;

	public static final int customTrackTitle = es.brarirex.scx.R.string.customTrackTitle;

	public static final int discoveryFinishedTitle = es.brarirex.scx.R.string.discoveryFinishedTitle;

	public static final int drag2TSlaveLapLabel = es.brarirex.scx.R.string.drag2TSlaveLapLabel;

	public static final int drag_mode_label = es.brarirex.scx.R.string.drag_mode_label;

	public static final int editTrack = es.brarirex.scx.R.string.editTrack;

	public static final int emfDeltaWarning = es.brarirex.scx.R.string.emfDeltaWarning;

	public static final int error = es.brarirex.scx.R.string.error;

	public static final int errorLength = es.brarirex.scx.R.string.errorLength;

	public static final int errorMinLap = es.brarirex.scx.R.string.errorMinLap;

	/**
	 * The int selects a resource, not its text. Resources returns the text for the device
	 * configuration in force at lookup time, so one id can yield different strings.
	 */
	public static final int errorRecord = es.brarirex.scx.R.string.errorRecord;

	public static final int errorScale = es.brarirex.scx.R.string.errorScale;

	public static final int errorVersionMessage = es.brarirex.scx.R.string.errorVersionMessage;

	public static final int errorVersionTitle = es.brarirex.scx.R.string.errorVersionTitle;

	public static final int fontSizeTitle = es.brarirex.scx.R.string.fontSizeTitle;

	public static final int gameModeTitle = es.brarirex.scx.R.string.gameModeTitle;

	public static final int lapLabel = es.brarirex.scx.R.string.lapLabel;

	public static final int lap_mode_label = es.brarirex.scx.R.string.lap_mode_label;

	public static final int lapsInfo = es.brarirex.scx.R.string.lapsInfo;

	public static final int lapsTitle = es.brarirex.scx.R.string.lapsTitle;

	public static final int modeDrag1TInfo = es.brarirex.scx.R.string.modeDrag1TInfo;

	public static final int modeDrag2TInfo = es.brarirex.scx.R.string.modeDrag2TInfo;

	public static final int modeOneCarHint = es.brarirex.scx.R.string.modeOneCarHint;

	public static final int modeRaceInfo = es.brarirex.scx.R.string.modeRaceInfo;

	public static final int modeSectorsInfo = es.brarirex.scx.R.string.modeSectorsInfo;

	public static final int modeSlaveInfo = es.brarirex.scx.R.string.modeSlaveInfo;

	public static final int modeTrainingInfo = es.brarirex.scx.R.string.modeTrainingInfo;

	public static final int modeTwoCarsHint = es.brarirex.scx.R.string.modeTwoCarsHint;

	public static final int noBuildInfo = es.brarirex.scx.R.string.noBuildInfo;

	public static final int noBuildTitle = es.brarirex.scx.R.string.noBuildTitle;

	public static final int noDevicesFound = es.brarirex.scx.R.string.noDevicesFound;

	public static final int noDriverInfo = es.brarirex.scx.R.string.noDriverInfo;

	public static final int noDriverTitle = es.brarirex.scx.R.string.noDriverTitle;

	public static final int noPairedDevices = es.brarirex.scx.R.string.noPairedDevices;

	public static final int noStats = es.brarirex.scx.R.string.noStats;

	public static final int pauseStateLabel = es.brarirex.scx.R.string.pauseStateLabel;

	public static final int pickTrack = es.brarirex.scx.R.string.pickTrack;

	public static final int race = es.brarirex.scx.R.string.race;

	/**
	 * Like every named field, this name and its R counterpart are identical, so a search for the
	 * resource name finds both the R field and this alias.
	 */
	public static final int recordAudioRationale = es.brarirex.scx.R.string.recordAudioRationale;

	public static final int record_not_saved = es.brarirex.scx.R.string.record_not_saved;

	public static final int restartInfo = es.brarirex.scx.R.string.restartInfo;

	public static final int runningStateLabel = es.brarirex.scx.R.string.runningStateLabel;

	public static final int scanningTitle = es.brarirex.scx.R.string.scanningTitle;

	public static final int sectorsSlaveLapLabel = es.brarirex.scx.R.string.sectorsSlaveLapLabel;

	public static final int sensitivityDone = es.brarirex.scx.R.string.sensitivityDone;

	public static final int sensitivityIntro = es.brarirex.scx.R.string.sensitivityIntro;

	public static final int sensitivityPassInfo = es.brarirex.scx.R.string.sensitivityPassInfo;

	public static final int sensitivityPassListening = es.brarirex.scx.R.string.sensitivityPassListening;

	public static final int sensitivityPrepare = es.brarirex.scx.R.string.sensitivityPrepare;

	public static final int sensitivityPrepareCar = es.brarirex.scx.R.string.sensitivityPrepareCar;

	public static final int sensitivityRestInfo = es.brarirex.scx.R.string.sensitivityRestInfo;

	public static final int sensitivityRestListening = es.brarirex.scx.R.string.sensitivityRestListening;

	public static final int sensitivityResult = es.brarirex.scx.R.string.sensitivityResult;

	public static final int sensitivityTitle = es.brarirex.scx.R.string.sensitivityTitle;

	public static final int sensorAutoHelp = es.brarirex.scx.R.string.sensorAutoHelp;

	public static final int sensorManualHelp = es.brarirex.scx.R.string.sensorManualHelp;

	public static final int sensorSettings = es.brarirex.scx.R.string.sensorSettings;

	public static final int sensorVoiceHelp = es.brarirex.scx.R.string.sensorVoiceHelp;

	public static final int settingsInfo = es.brarirex.scx.R.string.settingsInfo;

	public static final int settingsTitle = es.brarirex.scx.R.string.settingsTitle;

	/**
	 * The int carries no arguments. Any formatting of the returned text happens in the caller
	 * through the getString overload that takes format arguments, if the caller uses it.
	 */
	public static final int shareFormat = es.brarirex.scx.R.string.shareFormat;

	public static final int shareText = es.brarirex.scx.R.string.shareText;

	public static final int storagePermissionRationale = es.brarirex.scx.R.string.storagePermissionRationale;

	public static final int str_mode_behind = es.brarirex.scx.R.string.str_mode_behind;

	public static final int str_mode_best = es.brarirex.scx.R.string.str_mode_best;

	public static final int str_mode_lap = es.brarirex.scx.R.string.str_mode_lap;

	public static final int str_mode_limit = es.brarirex.scx.R.string.str_mode_limit;

	public static final int str_page_warn = es.brarirex.scx.R.string.str_page_warn;

	public static final int str_prolaps_range = es.brarirex.scx.R.string.str_prolaps_range;

	public static final int str_prolaps_range2 = es.brarirex.scx.R.string.str_prolaps_range2;

	public static final int titleLaps = es.brarirex.scx.R.string.titleLaps;

	public static final int titleSettings = es.brarirex.scx.R.string.titleSettings;

	public static final int titleTrack = es.brarirex.scx.R.string.titleTrack;

	public static final int trackChoiceTitle = es.brarirex.scx.R.string.trackChoiceTitle;

	public static final int unitMeters = es.brarirex.scx.R.string.unitMeters;

	public static final int unitYards = es.brarirex.scx.R.string.unitYards;

	public static final int voice_server_error = es.brarirex.scx.R.string.voice_server_error;

	/**
	 * Each named field still holds only an int. Getting text from it needs a Context or Resources
	 * lookup at run time, so it cannot be read as a string before one is available.
	 */
	public static final int warning_unpro = es.brarirex.scx.R.string.warning_unpro;

	// The voice sensor's keywords.
	public static final int voiceKeyword1 = es.brarirex.scx.R.string.voiceKeyword1;

	/**
	 * voiceKeyword2 follows the same R-copy rule as the fields above, so it compiles only while
	 * R.string.voiceKeyword2 exists.
	 */
	public static final int voiceKeyword2 = es.brarirex.scx.R.string.voiceKeyword2;

	/**
	 * Like voiceKeyword2, this field holds just an int key, and the text is resolved at lookup
	 * time.
	 */
	public static final int voiceKeywordTitle = es.brarirex.scx.R.string.voiceKeywordTitle;

	/**
	 * This is the last field. Adding another R copy after it follows the same pattern, with the
	 * right-hand side naming an existing R.string field.
	 */
	public static final int voiceKeywordInfo = es.brarirex.scx.R.string.voiceKeywordInfo;
}
