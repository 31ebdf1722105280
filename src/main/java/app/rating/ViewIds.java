/*
 * Gives short names to int ids. A first block of drawable-named fields holds literal numbers, and
 * the rest read R.id entries for the race screen, start lights, dialogs, menu items, device list,
 * welcome and track preference screens, settings, stats and achievement values. A few fields are
 * aliases that copy another field, or that read an R.id entry under a different name, so two names
 * can yield one id. Nothing here is computed at run time beyond reading R.
 */
package app.rating;

/**
 * Every field is a compile-time constant int, which Java copies into each caller. Editing a value
 * here has no effect on classes compiled against the old one until they are rebuilt too.
 */
public final class ViewIds {
	/**
	 * The drawable-named fields hold literal numbers rather than references to R, so they keep
	 * exactly the value written here whatever the resource build assigns.
	 */
	public static final int drawableA = 2131230827;

	/**
	 * Each capital letter has a base field followed by variants 0, 1 and 2, in that order.
	 */
	public static final int drawableA0 = 2131231007;

	public static final int drawableA1 = 2131231167;

	public static final int drawableA2 = 2131231307;

	public static final int drawableB = 2131230871;

	public static final int drawableB0 = 2131231008;

	public static final int drawableB1 = 2131231168;

	public static final int drawableB2 = 2131231308;

	public static final int drawableC = 2131230872;

	public static final int drawableC0 = 2131231009;

	public static final int drawableC1 = 2131231171;

	public static final int drawableC2 = 2131231309;

	public static final int drawableD = 2131230873;

	public static final int drawableD0 = 2131231012;

	public static final int drawableD1 = 2131231173;

	public static final int drawableD2 = 2131231311;

	public static final int drawableE = 2131230877;

	public static final int drawableE0 = 2131231013;

	public static final int drawableE1 = 2131231176;

	public static final int drawableE2 = 2131231312;

	public static final int drawableF = 2131230878;

	public static final int drawableF0 = 2131231014;

	public static final int drawableF1 = 2131231180;

	public static final int drawableF2 = 2131231313;

	public static final int drawableG = 2131230881;

	public static final int drawableG0 = 2131231015;

	public static final int drawableG1 = 2131231181;

	public static final int drawableG2 = 2131231314;

	public static final int drawableH = 2131230903;

	public static final int drawableH0 = 2131231016;

	public static final int drawableH1 = 2131231182;

	public static final int drawableH2 = 2131231315;

	public static final int drawableI = 2131230904;

	public static final int drawableI0 = 2131231017;

	public static final int drawableI1 = 2131231183;

	public static final int drawableI2 = 2131231316;

	public static final int drawableJ = 2131230905;

	public static final int drawableJ0 = 2131231018;

	public static final int drawableJ1 = 2131231185;

	public static final int drawableJ2 = 2131231323;

	public static final int drawableK = 2131230906;

	public static final int drawableK0 = 2131231019;

	public static final int drawableK1 = 2131231186;

	public static final int drawableK2 = 2131231324;

	public static final int drawableL = 2131230907;

	public static final int drawableL0 = 2131231020;

	public static final int drawableL1 = 2131231187;

	public static final int drawableL2 = 2131231325;

	public static final int drawableM = 2131230908;

	public static final int drawableM0 = 2131231021;

	public static final int drawableM1 = 2131231188;

	public static final int drawableM2 = 2131231326;

	public static final int drawableN = 2131230909;

	public static final int drawableN0 = 2131231022;

	public static final int drawableN1 = 2131231189;

	public static final int drawableN2 = 2131231327;

	public static final int drawableO = 2131230910;

	public static final int drawableO0 = 2131231023;

	public static final int drawableO1 = 2131231190;

	public static final int drawableO2 = 2131231328;

	/**
	 * From drawableP through drawableZ each letter has only the base field and the 0 and 1
	 * variants, with no 2 variant.
	 */
	public static final int drawableP = 2131230911;

	public static final int drawableP0 = 2131231024;

	public static final int drawableP1 = 2131231191;

	public static final int drawableQ = 2131230912;

	public static final int drawableQ0 = 2131231026;

	public static final int drawableQ1 = 2131231217;

	public static final int drawableR = 2131230913;

	public static final int drawableR0 = 2131231027;

	public static final int drawableR1 = 2131231218;

	public static final int drawableS = 2131230915;

	public static final int drawableS0 = 2131231056;

	public static final int drawableS1 = 2131231219;

	public static final int drawableT = 2131230954;

	public static final int drawableT0 = 2131231064;

	public static final int drawableT1 = 2131231220;

	public static final int drawableU = 2131230959;

	public static final int drawableU0 = 2131231120;

	public static final int drawableU1 = 2131231221;

	public static final int drawableV = 2131230960;

	public static final int drawableV0 = 2131231121;

	public static final int drawableV1 = 2131231222;

	public static final int drawableW = 2131230961;

	public static final int drawableW0 = 2131231126;

	public static final int drawableW1 = 2131231223;

	public static final int drawableX = 2131230962;

	public static final int drawableX0 = 2131231127;

	public static final int drawableX1 = 2131231224;

	public static final int drawableY = 2131230963;

	public static final int drawableY0 = 2131231128;

	public static final int drawableY1 = 2131231225;

	public static final int drawableZ = 2131230964;

	public static final int drawableZ0 = 2131231129;

	public static final int drawableZ1 = 2131231226;

	/**
	 * The lower-case series repeats the naming under a drawableLower prefix, and every letter from
	 * A to Z has all three numbered variants.
	 */
	public static final int drawableLowerA = 2131230727;

	public static final int drawableLowerA0 = 2131230966;

	public static final int drawableLowerA1 = 2131231130;

	public static final int drawableLowerA2 = 2131231227;

	public static final int drawableLowerB = 2131230728;

	public static final int drawableLowerB0 = 2131230967;

	public static final int drawableLowerB1 = 2131231131;

	public static final int drawableLowerB2 = 2131231230;

	public static final int drawableLowerC = 2131230729;

	public static final int drawableLowerC0 = 2131230968;

	public static final int drawableLowerC1 = 2131231132;

	public static final int drawableLowerC2 = 2131231231;

	public static final int drawableLowerD = 2131230730;

	public static final int drawableLowerD0 = 2131230969;

	public static final int drawableLowerD1 = 2131231133;

	public static final int drawableLowerD2 = 2131231232;

	public static final int drawableLowerE = 2131230732;

	public static final int drawableLowerE0 = 2131230970;

	public static final int drawableLowerE1 = 2131231134;

	public static final int drawableLowerE2 = 2131231233;

	public static final int drawableLowerF = 2131230772;

	public static final int drawableLowerF0 = 2131230971;

	public static final int drawableLowerF1 = 2131231136;

	public static final int drawableLowerF2 = 2131231235;

	public static final int drawableLowerG = 2131230773;

	public static final int drawableLowerG0 = 2131230987;

	public static final int drawableLowerG1 = 2131231137;

	public static final int drawableLowerG2 = 2131231236;

	public static final int drawableLowerH = 2131230774;

	public static final int drawableLowerH0 = 2131230988;

	public static final int drawableLowerH1 = 2131231138;

	public static final int drawableLowerH2 = 2131231237;

	public static final int drawableLowerI = 2131230775;

	public static final int drawableLowerI0 = 2131230989;

	public static final int drawableLowerI1 = 2131231139;

	public static final int drawableLowerI2 = 2131231238;

	public static final int drawableLowerJ = 2131230776;

	public static final int drawableLowerJ0 = 2131230990;

	public static final int drawableLowerJ1 = 2131231140;

	public static final int drawableLowerJ2 = 2131231239;

	public static final int drawableLowerK = 2131230777;

	public static final int drawableLowerK0 = 2131230991;

	public static final int drawableLowerK1 = 2131231141;

	public static final int drawableLowerK2 = 2131231280;

	public static final int drawableLowerL = 2131230778;

	public static final int drawableLowerL0 = 2131230992;

	public static final int drawableLowerL1 = 2131231143;

	public static final int drawableLowerL2 = 2131231281;

	public static final int drawableLowerM = 2131230779;

	public static final int drawableLowerM0 = 2131230993;

	public static final int drawableLowerM1 = 2131231147;

	public static final int drawableLowerM2 = 2131231284;

	public static final int drawableLowerN = 2131230780;

	public static final int drawableLowerN0 = 2131230994;

	public static final int drawableLowerN1 = 2131231151;

	public static final int drawableLowerN2 = 2131231289;

	public static final int drawableLowerO = 2131230784;

	public static final int drawableLowerO0 = 2131230995;

	public static final int drawableLowerO1 = 2131231154;

	public static final int drawableLowerO2 = 2131231294;

	public static final int drawableLowerP = 2131230785;

	public static final int drawableLowerP0 = 2131230996;

	public static final int drawableLowerP1 = 2131231155;

	public static final int drawableLowerP2 = 2131231296;

	public static final int drawableLowerQ = 2131230786;

	public static final int drawableLowerQ0 = 2131230997;

	public static final int drawableLowerQ1 = 2131231156;

	public static final int drawableLowerQ2 = 2131231297;

	public static final int drawableLowerR = 2131230787;

	public static final int drawableLowerR0 = 2131230998;

	public static final int drawableLowerR1 = 2131231157;

	public static final int drawableLowerR2 = 2131231298;

	public static final int drawableLowerS = 2131230795;

	public static final int drawableLowerS0 = 2131230999;

	public static final int drawableLowerS1 = 2131231158;

	public static final int drawableLowerS2 = 2131231299;

	public static final int drawableLowerT = 2131230798;

	public static final int drawableLowerT0 = 2131231000;

	public static final int drawableLowerT1 = 2131231159;

	public static final int drawableLowerT2 = 2131231300;

	public static final int drawableLowerU = 2131230800;

	public static final int drawableLowerU0 = 2131231001;

	public static final int drawableLowerU1 = 2131231160;

	public static final int drawableLowerU2 = 2131231301;

	public static final int drawableLowerV = 2131230802;

	public static final int drawableLowerV0 = 2131231002;

	public static final int drawableLowerV1 = 2131231162;

	public static final int drawableLowerV2 = 2131231302;

	public static final int drawableLowerW = 2131230803;

	public static final int drawableLowerW0 = 2131231003;

	public static final int drawableLowerW1 = 2131231163;

	public static final int drawableLowerW2 = 2131231303;

	public static final int drawableLowerX = 2131230804;

	public static final int drawableLowerX0 = 2131231004;

	public static final int drawableLowerX1 = 2131231164;

	public static final int drawableLowerX2 = 2131231304;

	public static final int drawableLowerY = 2131230805;

	public static final int drawableLowerY0 = 2131231005;

	public static final int drawableLowerY1 = 2131231165;

	public static final int drawableLowerY2 = 2131231305;

	public static final int drawableLowerZ = 2131230809;

	public static final int drawableLowerZ0 = 2131231006;

	public static final int drawableLowerZ1 = 2131231166;

	public static final int drawableLowerZ2 = 2131231306;

	/*
	 * Named view and menu item ids, numbered by the resource build.
	 */
	public static final int countdownPanel = es.brarirex.scx.R.id.countdownPanel;

	/**
	 * From here on each field copies an R.id entry, so recompiling after the resource build
	 * renumbers picks up the new value. These fields are constant expressions only if the R fields
	 * they read are static final with constant initializers.
	 */
	public static final int runningPanel = es.brarirex.scx.R.id.runningPanel;

	public static final int pauseButton = es.brarirex.scx.R.id.pauseButton;

	public static final int stopButton = es.brarirex.scx.R.id.stopButton;

	public static final int startButton = es.brarirex.scx.R.id.startButton;

	public static final int statsButton = es.brarirex.scx.R.id.statsButton;

	public static final int startSlaveButton = es.brarirex.scx.R.id.startSlaveButton;

	public static final int masterLapButton = es.brarirex.scx.R.id.masterLapButton;

	public static final int slaveLapButton = es.brarirex.scx.R.id.slaveLapButton;

	/**
	 * The five start light ids are separate fields that nothing here gathers into an array, so any
	 * loop over the lights has to list each field itself.
	 */
	public static final int startLight1 = es.brarirex.scx.R.id.startLight1;

	public static final int startLight2 = es.brarirex.scx.R.id.startLight2;

	public static final int startLight3 = es.brarirex.scx.R.id.startLight3;

	public static final int startLight4 = es.brarirex.scx.R.id.startLight4;

	public static final int startLight5 = es.brarirex.scx.R.id.startLight5;

	public static final int fontSizeSeekBar = es.brarirex.scx.R.id.fontSizeSeekBar;

	public static final int okButton = es.brarirex.scx.R.id.okButton;

	public static final int restartButton = es.brarirex.scx.R.id.restartButton;

	public static final int cancelButton = es.brarirex.scx.R.id.cancelButton;

	public static final int infoText = es.brarirex.scx.R.id.infoText;

	public static final int seekBarGroup = es.brarirex.scx.R.id.seekBarGroup;

	public static final int lapCountText = es.brarirex.scx.R.id.lapCountText;

	public static final int lapsText = es.brarirex.scx.R.id.lapsText;

	public static final int sector1Text = es.brarirex.scx.R.id.sector1Text;

	public static final int sector2Text = es.brarirex.scx.R.id.sector2Text;

	public static final int recordText = es.brarirex.scx.R.id.recordText;

	public static final int djSplitText = es.brarirex.scx.R.id.djSplitText;

	public static final int djLapText = es.brarirex.scx.R.id.djLapText;

	public static final int djButtons = es.brarirex.scx.R.id.djButtons;

	/**
	 * The label ids share names with the text ids above, for example sector1Label and sector1Text,
	 * but each is its own R.id entry.
	 */
	public static final int pilotLabel = es.brarirex.scx.R.id.pilotLabel;

	public static final int lapsLabel = es.brarirex.scx.R.id.lapsLabel;

	public static final int djSplitLabel = es.brarirex.scx.R.id.djSplitLabel;

	public static final int sector2Label = es.brarirex.scx.R.id.sector2Label;

	public static final int sector1Label = es.brarirex.scx.R.id.sector1Label;

	public static final int recordLabel = es.brarirex.scx.R.id.recordLabel;

	public static final int startLights = es.brarirex.scx.R.id.startLights;

	public static final int limitLights = es.brarirex.scx.R.id.limitLights;

	public static final int sensorIcon = es.brarirex.scx.R.id.sensorIcon;

	/**
	 * The menu item ids are R.id entries too and are kept in this class next to the view ids.
	 */
	public static final int menuSensors = es.brarirex.scx.R.id.menuSensors;

	public static final int menuAbout = es.brarirex.scx.R.id.menuAbout;

	public static final int menuLanguage = es.brarirex.scx.R.id.menuLanguage;

	public static final int menuProfile = es.brarirex.scx.R.id.menuProfile;

	public static final int menuShare = es.brarirex.scx.R.id.menuShare;

	public static final int menuExit = es.brarirex.scx.R.id.menuExit;

	public static final int menuAudio = es.brarirex.scx.R.id.menuAudio;

	public static final int menuFontSize = es.brarirex.scx.R.id.menuFontSize;

	public static final int saveMenuItem = es.brarirex.scx.R.id.saveMenuItem;

	public static final int newDevicesTitle = es.brarirex.scx.R.id.newDevicesTitle;

	public static final int scanButton = es.brarirex.scx.R.id.scanButton;

	public static final int pairedDevicesList = es.brarirex.scx.R.id.pairedDevicesList;

	public static final int newDevicesList = es.brarirex.scx.R.id.newDevicesList;

	public static final int pairedDevicesTitle = es.brarirex.scx.R.id.pairedDevicesTitle;

	public static final int scdDownloadPanel = es.brarirex.scx.R.id.scdDownloadPanel;

	public static final int scdDownloadButton = es.brarirex.scx.R.id.scdDownloadButton;

	public static final int profileList = es.brarirex.scx.R.id.profileList;

	public static final int welcomeImage = es.brarirex.scx.R.id.welcomeImage;

	public static final int welcomeStart = es.brarirex.scx.R.id.welcomeStart;

	public static final int welcomeMarket = es.brarirex.scx.R.id.welcomeMarket;

	public static final int welcomeStepsToggle = es.brarirex.scx.R.id.welcomeStepsToggle;

	public static final int welcomeSteps = es.brarirex.scx.R.id.welcomeSteps;

	/**
	 * The unit and scale fields are separate R.id entries; any grouping between them comes from
	 * the layout, not from this class.
	 */
	public static final int unitMeters = es.brarirex.scx.R.id.unitMeters;

	public static final int unitYards = es.brarirex.scx.R.id.unitYards;

	public static final int scale24 = es.brarirex.scx.R.id.scale24;

	public static final int scale32 = es.brarirex.scx.R.id.scale32;

	public static final int scale43 = es.brarirex.scx.R.id.scale43;

	public static final int scaleCustom = es.brarirex.scx.R.id.scaleCustom;

	public static final int scaleCustomValue = es.brarirex.scx.R.id.scaleCustomValue;

	public static final int trackRecord = es.brarirex.scx.R.id.trackRecord;

	public static final int trackLength = es.brarirex.scx.R.id.trackLength;

	public static final int lengthUnitLabel = es.brarirex.scx.R.id.lengthUnitLabel;

	public static final int trackLaps = es.brarirex.scx.R.id.trackLaps;

	public static final int trackMinLap = es.brarirex.scx.R.id.trackMinLap;

	public static final int unitGroup = es.brarirex.scx.R.id.unitGroup;

	public static final int resetHelpButton = es.brarirex.scx.R.id.resetHelpButton;

	public static final int trackPrefsTitle = es.brarirex.scx.R.id.trackPrefsTitle;

	public static final int settingsHeader = es.brarirex.scx.R.id.settingsHeader;

	public static final int settingsBody = es.brarirex.scx.R.id.settingsBody;

	public static final int settingsFooter = es.brarirex.scx.R.id.settingsFooter;

	public static final int trackHeader = es.brarirex.scx.R.id.trackHeader;

	public static final int trackBody = es.brarirex.scx.R.id.trackBody;

	public static final int trackFooter = es.brarirex.scx.R.id.trackFooter;

	/*
	 * The same views under the names CarreraActivity, WelcomeActivity and TrackPrefsActivity use.
	 */
	public static final int btnPause = pauseButton;

	/**
	 * btnStart, btnStop, btnStats and btnBluetooth hold the same int as the field they copy, as
	 * btnPause does for pauseButton. An alias and its target used as two case labels of one switch
	 * form a duplicate label and fail to compile.
	 */
	public static final int btnStart = startButton;

	public static final int btnStop = stopButton;

	public static final int btnStats = statsButton;

	public static final int btnBluetooth = startSlaveButton;

	/**
	 * welcomeMiddleButton reads R.id.welc_btnPro, and lapsSection below reads R.id.track_pnlLaps;
	 * because the field and resource names differ, searching for one does not find the other.
	 */
	public static final int welcomeMiddleButton = es.brarirex.scx.R.id.welc_btnPro;

	public static final int lapsSection = es.brarirex.scx.R.id.track_pnlLaps;

	/*
	 * Views of the settings, stats and info screens.
	 */
	public static final int sensorTypeGroup = es.brarirex.scx.R.id.sensorTypeGroup;

	/**
	 * The three sensor type ids match the sensorManual, sensorAuto and sensorVoice icons in
	 * DrawableIds by suffix.
	 */
	public static final int sensorTypeManual = es.brarirex.scx.R.id.sensorTypeManual;

	public static final int sensorTypeAuto = es.brarirex.scx.R.id.sensorTypeAuto;

	public static final int sensorTypeVoice = es.brarirex.scx.R.id.sensorTypeVoice;

	public static final int sensorBtOff = es.brarirex.scx.R.id.sensorBtOff;

	public static final int sensorVoiceButton = es.brarirex.scx.R.id.sensorVoiceButton;

	public static final int sensorAutoButton = es.brarirex.scx.R.id.sensorAutoButton;

	public static final int modeRally = es.brarirex.scx.R.id.modeRally;

	public static final int modeDragChrono = es.brarirex.scx.R.id.modeDragChrono;

	public static final int modeList = es.brarirex.scx.R.id.modeList;

	public static final int voiceKeyword1 = es.brarirex.scx.R.id.voiceKeyword1;

	public static final int voiceKeyword2 = es.brarirex.scx.R.id.voiceKeyword2;

	/**
	 * The sound ids and the tone ids use the same four suffixes: Lap, Flap, Light and Finish.
	 */
	public static final int soundLap = es.brarirex.scx.R.id.soundLap;

	public static final int soundFlap = es.brarirex.scx.R.id.soundFlap;

	public static final int soundLight = es.brarirex.scx.R.id.soundLight;

	public static final int soundFinish = es.brarirex.scx.R.id.soundFinish;

	public static final int toneLap = es.brarirex.scx.R.id.toneLap;

	public static final int toneFlap = es.brarirex.scx.R.id.toneFlap;

	public static final int toneLight = es.brarirex.scx.R.id.toneLight;

	public static final int toneFinish = es.brarirex.scx.R.id.toneFinish;

	public static final int statsLapList = es.brarirex.scx.R.id.statsLapList;

	public static final int statsShare = es.brarirex.scx.R.id.statsShare;

	public static final int aboutVersion = es.brarirex.scx.R.id.aboutVersion;

	public static final int aboutHelp = es.brarirex.scx.R.id.aboutHelp;

	/*
	 * The achievements fields.
	 */
	public static final int logroDistTotal = es.brarirex.scx.R.id.logro_distTotalValue;

	/**
	 * Each logro field reads an R.id whose name ends in Value: one distance and one time field
	 * each for total, training, sectors, race and both drag modes.
	 */
	public static final int logroDistTraining = es.brarirex.scx.R.id.logro_distTrainingValue;

	public static final int logroDistSectors = es.brarirex.scx.R.id.logro_distSectorsValue;

	public static final int logroDistRace = es.brarirex.scx.R.id.logro_distRaceValue;

	public static final int logroDistDrag1T = es.brarirex.scx.R.id.logro_distDrag1TValue;

	public static final int logroDistDrag2T = es.brarirex.scx.R.id.logro_distDrag2TValue;

	public static final int logroTimeTotal = es.brarirex.scx.R.id.logro_timeTotalValue;

	public static final int logroTimeTraining = es.brarirex.scx.R.id.logro_timeTrainingValue;

	public static final int logroTimeSectors = es.brarirex.scx.R.id.logro_timeSectorsValue;

	public static final int logroTimeRace = es.brarirex.scx.R.id.logro_timeRaceValue;

	public static final int logroTimeDrag1T = es.brarirex.scx.R.id.logro_timeDrag1TValue;

	public static final int logroTimeDrag2T = es.brarirex.scx.R.id.logro_timeDrag2TValue;
}
