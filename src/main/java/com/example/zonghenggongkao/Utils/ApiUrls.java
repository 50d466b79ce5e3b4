/*
 * Builds the full address of each backend endpoint the app calls by joining one base URL with that
 * endpoint's path, and derives the chat server's address from the same base. Because BASE comes
 * from System.getProperty, it is not a compile-time constant, so every field here is computed when
 * the class first loads. The property must therefore be set before ApiUrls is first touched, and
 * later changes have no effect. Fields are assigned top to bottom, which is why BASE sits above
 * chatBase() and each alias sits below the field it copies.
 */
package com.example.zonghenggongkao.Utils;

/**
 * Addresses of the backend API. Every constant is {@link #BASE} plus the path of one endpoint;
 * callers append ids and further query parameters, so a constant that takes a value ends with
 * "?name=". Two names for one endpoint share one path.
 */
public class ApiUrls {

    /** The one base URL setting; the system property "api.base" (ending with '/') overrides it. */
    public static final String BASE = System.getProperty("api.base", "http://127.0.0.1:8089/");
    /** The customer-service chat's server (visitor login and socket.io): BASE's host, the next port. */
    public static final String CHAT_BASE = chatBase();

    /**
     * Runs once during static initialisation to produce CHAT_BASE. It reads BASE, so it relies on
     * BASE being declared above CHAT_BASE. If URI.create cannot parse BASE, the exception escapes
     * class initialisation and every later use of ApiUrls fails.
     */
    private static String chatBase() {
        java.net.URI uri = java.net.URI.create(BASE);
        // getPort() returns -1 when BASE names no port, and the scheme's default then stands in:
        // 443 for https in any letter case and 80 for every other scheme. So an https base without
        // a port gives chat port 444, and an http one gives 81.
        int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
        // Only the scheme, the host and the incremented port survive: BASE's path and trailing '/'
        // are dropped, so anything joined to the result needs its own leading '/'. The default
        // base, whose explicit port is 8089, yields port 8090.
        return uri.getScheme() + "://" + uri.getHost() + ":" + (port + 1);
    }

    // start-up, app and account
    public static final String studyTargetUrl = BASE + "user/startCheck";
    /**
     * Paths carry no leading '/', so each join depends on BASE ending with one; without it the
     * path would run into the port or the base's last path segment.
     */
    public static final String userInfoUrl = BASE + "user/info";
    /**
     * Holds the very string userInfoUrl holds, so editing that path moves both names. An alias
     * must be declared after its source, since naming a later static field by simple name in an
     * initialiser does not compile.
     */
    public static final String USER_INFO = userInfoUrl;
    public static final String centerButtonUrl = BASE + "app/centerButton";
    /**
     * Completed by appending the version name straight after '='; CHECK_UPDATE is the same
     * address.
     */
    public static final String versionCheckUrl = BASE + "app/version?versionName=";
    public static final String CHECK_UPDATE = versionCheckUrl;
    public static final String launchLogUrl = BASE + "app/launchLog";
    public static final String adNotesUrl = BASE + "app/adNotes";
    /**
     * The phone model is joined by plain concatenation with no encoding here, so a model
     * containing spaces, '&' or '#' must be URL-encoded first or the query breaks.
     */
    public static final String reportDeviceUrl = BASE + "app/device?phoneModel=";
    public static final String groupAlertUrl = BASE + "group/alert";
    public static final String LOGIN = BASE + "user/login";
    public static final String REGISTER = BASE + "user/register";
    /**
     * Takes the mobile number as its value; IMAGE_VERIFY_CODE below is the same address.
     */
    public static final String IMAGE_CODE = BASE + "verify/image?mobile=";
    public static final String IMAGE_VERIFY_CODE = IMAGE_CODE;
    /**
     * SEND_SMS_CODE and SEND_MOBILE_CODE are one endpoint; the voice code has its own path.
     */
    public static final String SEND_SMS_CODE = BASE + "verify/sms";
    public static final String SEND_MOBILE_CODE = SEND_SMS_CODE;
    public static final String SUBMIT_VOICE_CODE = BASE + "verify/voice";
    public static final String RESET_PASSWORD = BASE + "user/password/reset";
    public static final String CHANGE_MOBILE = BASE + "user/mobile";
    public static final String CHANGE_NICKNAME = BASE + "user/nickname";
    public static final String UPLOAD_HEAD = BASE + "user/head";
    public static final String LOGOUT_URL = BASE + "user/cancelAccount";
    public static final String FEEDBACK_URL = BASE + "user/feedback";
    public static final String studyTargetList = BASE + "studyTarget/list";
    /**
     * Same string as studyTargetList; the two names are interchangeable.
     */
    public static final String STUDY_TARGET_LIST = studyTargetList;
    public static final String SAVE_STUDY_TARGET = BASE + "studyTarget/save";

    // home, messages, coupons, welfare
    public static final String HOME_INDEX = BASE + "home/index";
    /**
     * A constant ending in '?name=' is finished by appending the value, with any further parameter
     * added as '&name=value': PACKAGE_COURSES + 7 requests package 7.
     */
    public static final String PACKAGE_COURSES = BASE + "home/packageCourses?coursePackageId=";
    public static final String MESSAGE_LIST = BASE + "message/unread";
    /**
     * Differs from MESSAGE_LIST above, which is the unread endpoint: this is the paged list, so a
     * page number must be appended.
     */
    public static final String MESSAGE_LIST_URL = BASE + "message/list?pageIndex=";
    public static final String READ_MESSAGE = BASE + "message/read?messageId=";
    /**
     * Alias of READ_MESSAGE; both take the message id.
     */
    public static final String MESSAGE_READ_URL = READ_MESSAGE;
    public static final String MESSAGE_DETAIL_URL = BASE + "message/detail?messageId=";
    public static final String MESSAGE_DELETE_URL = BASE + "message/delete?messageId=";
    public static final String COUPON_LIST = BASE + "coupon/list";
    public static final String RECEIVE_COUPON = BASE + "coupon/receive";
    public static final String welfareUrl = BASE + "welfare/popup";
    /**
     * welfareUrl and WELFARE_POPUP are one address, as are RECEIVE_WELFARE and CLAIM_WELFARE_URL
     * below, which take a welfare id.
     */
    public static final String WELFARE_POPUP = welfareUrl;
    public static final String RECEIVE_WELFARE = BASE + "welfare/claim?welfareId=";
    public static final String CLAIM_WELFARE_URL = RECEIVE_WELFARE;
    public static final String WELFARE_LIST_URL = BASE + "welfare/list";
    public static final String WELFARE_DETAIL_URL = BASE + "welfare/detail?welfareId=";

    // address book
    public static final String ADDRESS_LIST = BASE + "address/list";
    public static final String ADD_ADDRESS = BASE + "address/add";
    /**
     * ADD_ADDRESS and SAVE_ADDRESS are separate paths, not aliases.
     */
    public static final String SAVE_ADDRESS = BASE + "address/save";
    public static final String DELETE_ADDRESS = BASE + "address/delete?addressId=";
    public static final String SELECT_ADDRESS = BASE + "address/select";
    public static final String AREA_TREE = BASE + "area/tree";

    // question bank: menus, papers, knowledge trees
    public static final String TOPIC_MENU = BASE + "question/menu";
    /**
     * specialPracticeIndex and paperTop take a type value, PAPER_INDEX_URL a province and
     * QUESTION_TAGS a paper id, each appended directly after '='.
     */
    public static final String specialPracticeIndex = BASE + "special/index?type=";
    public static final String paperTop = BASE + "paper/top?type=";
    public static final String PAPER_INDEX_URL = BASE + "paper/index?province=";
    public static final String QUESTION_TAGS = BASE + "paper/tags?paperId=";
    public static final String WRONG_KNOWLEDGE_TREE_URL = BASE + "knowledge/wrong";
    public static final String FAVORITE_KNOWLEDGE_TREE_URL = BASE + "knowledge/favorite";
    public static final String NOTE_KNOWLEDGE_TREE_URL = BASE + "knowledge/note";
    public static final String EXPORT_WRONG_PDF_URL = BASE + "question/wrong/pdf";

    // objective practice
    public static final String PRACTICE_DETAIL = BASE + "practice/detail?id=";
    /**
     * The practice entry points name their ids differently (id, paperId, noviceUserId,
     * superTaskId, noteId, knowledgeId, wrongId, favoriteId), so the value appended must be an id
     * of that kind. COMBO_PRACTICE and COMBO_KNOWLEDGE_PRACTICE both take a paper id but reach
     * different paths.
     */
    public static final String COMBO_PRACTICE = BASE + "practice/combo?paperId=";
    public static final String COMBO_KNOWLEDGE_PRACTICE = BASE + "practice/comboKnowledge?paperId=";
    public static final String NOVICE_PRACTICE = BASE + "practice/novice?noviceUserId=";
    public static final String HANCE_PRACTICE = BASE + "practice/enhance?id=";
    public static final String INSPECTOR_PRACTICE = BASE + "practice/supervisor?superTaskId=";
    public static final String NOTE_PRACTICE = BASE + "practice/note?noteId=";
    public static final String SPECIAL_PRACTICE = BASE + "practice/special?knowledgeId=";
    public static final String WRONG_QUESTIONS = BASE + "practice/wrong?wrongId=";
    public static final String FAVORITE_QUESTIONS = BASE + "practice/favorite?favoriteId=";
    public static final String QUESTION_DETAIL = BASE + "question/detail?id=";
    /**
     * SUBMIT_ANSWER_URL and SUBMIT_RIGHT_ANSWER are one address. It and the favorite and
     * wrong-question calls below are keyed by relateId rather than by the id that QUESTION_DETAIL
     * takes.
     */
    public static final String SUBMIT_ANSWER_URL = BASE + "question/answerRight?relateId=";
    public static final String SUBMIT_RIGHT_ANSWER = SUBMIT_ANSWER_URL;
    public static final String ADD_FAVORITE = BASE + "question/favorite/add?relateId=";
    public static final String CANCEL_FAVORITE = BASE + "question/favorite/cancel?relateId=";
    public static final String DELETE_WRONG_QUESTION = BASE + "question/wrong/delete?relateId=";
    /**
     * ADD_NOTE/ADD_NOTE_URL, DELETE_NOTE/DELETE_NOTE_URL and SUBMIT_PRACTICE/SUBMIT_PRACTICE_URL
     * are pairs of names for three addresses, none with a query parameter.
     */
    public static final String ADD_NOTE = BASE + "question/note/add";
    public static final String ADD_NOTE_URL = ADD_NOTE;
    public static final String DELETE_NOTE = BASE + "question/note/delete";
    public static final String DELETE_NOTE_URL = DELETE_NOTE;
    public static final String SUBMIT_PRACTICE = BASE + "practice/submit";
    public static final String SUBMIT_PRACTICE_URL = SUBMIT_PRACTICE;
    public static final String PRACTICE_REPORT_URL = BASE + "practice/report?practiceId=";
    public static final String MOCK_DURATION = BASE + "mock/duration?mockId=";

    // essay and interview practice
    public static final String ESSAY_WRITING_URL = BASE + "essay/writing?paperId=";
    /**
     * The essay papers take a paper id, except NOVICE_PAPER_URL, which takes a novice user id; the
     * interview addresses below all take a source id.
     */
    public static final String ARGUMENT_ANALYSIS_URL = BASE + "essay/analysis?paperId=";
    public static final String MOCK_EXAM_URL = BASE + "essay/mock?paperId=";
    public static final String REAL_EXAM_URL = BASE + "essay/real?paperId=";
    public static final String NOVICE_PAPER_URL = BASE + "essay/novice?noviceUserId=";
    public static final String PROPOSER_PAPER_URL = BASE + "essay/proposer?paperId=";
    public static final String SPECIAL_INTERVIEW_URL = BASE + "interview/special?sourceId=";
    public static final String MATERIAL_INTERVIEW_URL = BASE + "interview/material?sourceId=";
    public static final String SEARCH_INTERVIEW_URL = BASE + "interview/search?sourceId=";
    public static final String INTERVIEW_RECORD_URL = BASE + "interview/record?sourceId=";

    // search
    public static final String SPECIAL_SEARCH = BASE + "search/special?";
    /**
     * SPECIAL_SEARCH above ends in a bare '?' and is completed with whole name=value pairs. By
     * contrast, the live-course search starts with a page index and the micro-course search with a
     * keyword, which nothing here encodes.
     */
    public static final String LIVE_COURSE_SEARCH = BASE + "search/liveCourse?pageIndex=";
    public static final String MICRO_COURSE_SEARCH = BASE + "search/microCourse?keyword=";

    // practice records
    public static final String CHECK_MOCK_URL = BASE + "record/checkMock";
    /**
     * The special and paper record lists are paged by pageIndex; MOCK_RECORDS and CHECK_MOCK_URL
     * take no parameter, and RECORD_PDF takes a practice id.
     */
    public static final String SPECIAL_RECORD_LIST = BASE + "record/special?pageIndex=";
    public static final String PAPER_RECORD_LIST = BASE + "record/paper?pageIndex=";
    public static final String MOCK_RECORDS = BASE + "record/mock";
    public static final String RECORD_PDF = BASE + "record/pdf?practiceId=";

    // mock exam
    public static final String MOCK_INDEX = BASE + "mock/index?mockId=";
    /**
     * MOCK_INDEX and MOCK_APPLY both take the mock id.
     */
    public static final String MOCK_APPLY = BASE + "mock/apply?mockId=";

    // courses
    public static final String COURSE_DETAIL = BASE + "course/detail?courseId=";
    public static final String FREE_COURSE_ORDER = BASE + "order/free";
    /**
     * Takes a course id; MY_INDEX_COMBOBOX takes none.
     */
    public static final String MY_COURSE_LIST = BASE + "course/my?courseId=";
    public static final String MY_INDEX_COMBOBOX = BASE + "course/my/combobox";
    public static final String COURSE_LESSONS = BASE + "course/lessons";
    public static final String GET_COURSE_LESSONS = COURSE_LESSONS;
    /**
     * Course packages and micro-course packages are both looked up by relateId.
     */
    public static final String COURSE_PACKAGE_URL = BASE + "course/package/lessons?relateId=";
    public static final String MICRO_PACKAGE_URL = BASE + "microCourse/package?relateId=";
    public static final String LESSON_TASK = BASE + "course/lessonTask?courseId=";
    public static final String COURSE_INDEX_URL = BASE + "course/table";
    public static final String COURSE_CALENDAR_URL = BASE + "course/calendar?courseId=";
    public static final String COURSE_COMBOBOX_URL = BASE + "course/table/combobox";
    public static final String EVALUATION_URL = BASE + "course/evaluation?courseId=";
    public static final String SUBMIT_EVALUATION_URL = BASE + "course/evaluation/submit";
    public static final String PROTOCOL_URL = BASE + "course/protocol?type=";
    public static final String INFORMATION_GET_URL = BASE + "course/information?courseId=";
    public static final String INFORMATION_SAVE_URL = BASE + "course/information/save";
    /**
     * The one-to-one course forms come in three pairs (face, net and written), each a read keyed
     * by courseId plus a submit without parameters.
     */
    public static final String courseInfoUrl = BASE + "course/oneToOne/face?courseId=";
    public static final String submitCourseUrl = BASE + "course/oneToOne/face/submit";
    public static final String NET_COURSE_INFO = BASE + "course/oneToOne/net?courseId=";
    public static final String SUBMIT_NET_COURSE_INFO = BASE + "course/oneToOne/net/submit";
    public static final String WRITTEN_COURSE_INFO = BASE + "course/oneToOne/written?courseId=";
    public static final String SUBMIT_WRITTEN_COURSE_INFO = BASE + "course/oneToOne/written/submit";
    public static final String watchRecordUrl = BASE + "course/watchRecord";
    public static final String ASSEMBLE_URL = BASE + "group/assemble?courseId=";
    public static final String GROUP_BOOKING_DETAIL_URL = BASE + "group/detail";

    // orders, payment, contracts, refunds
    public static final String ORDER_CONFIRM = BASE + "order/confirm?courseId=";
    public static final String SUBMIT_ORDER = BASE + "order/submit";
    /**
     * ORDER_PAGE and GET_ORDER_PAGE are one address; it and WX_PAY take the order's serial number.
     */
    public static final String ORDER_PAGE = BASE + "order/alipay?serialNumber=";
    public static final String GET_ORDER_PAGE = ORDER_PAGE;
    public static final String WX_PAY = BASE + "order/wxpay?serialNumber=";
    public static final String ORDER_LIST = BASE + "order/list";
    public static final String ORDER_DELETE = BASE + "order/delete";
    /**
     * Takes a refund information id. Of the contract calls below, only the read takes a contract
     * id; submitting and signing take none.
     */
    public static final String REFUND_INFO = BASE + "order/refund/info?refundInformationId=";
    public static final String SUBMIT_REFUND = BASE + "order/refund/submit";
    public static final String CONTRACT_INFO = BASE + "contract/info?contractId=";
    public static final String SUBMIT_CONTRACT = BASE + "contract/submit";
    public static final String SIGN_CONTRACT = BASE + "contract/sign";

    // uploads and question & answer
    public static final String UPLOAD_IMAGE = BASE + "file/upload";
    /**
     * Six names, from UPLOAD_IMAGE through uploadAnswerUrl, resolve to one upload path, so
     * changing UPLOAD_IMAGE moves all of them.
     */
    public static final String UPLOAD_IMAGE_URL = UPLOAD_IMAGE;
    public static final String UPLOAD_FILE = UPLOAD_IMAGE;
    public static final String UPLOAD_FILES = UPLOAD_IMAGE;
    public static final String answerUploadUrl = UPLOAD_IMAGE;
    public static final String uploadAnswerUrl = UPLOAD_IMAGE;
    /**
     * COMBOBOX_URL, COMBO_BOX_URL and QUESTION_COMBO_BOX are one address.
     */
    public static final String COMBOBOX_URL = BASE + "question/combobox";
    public static final String COMBO_BOX_URL = COMBOBOX_URL;
    public static final String QUESTION_COMBO_BOX = COMBOBOX_URL;
    public static final String QUESTION_ANSWER_URL = BASE + "questionAnswer/submit";
    /**
     * QUESTION_ANSWER_LIST and QUESTION_ANSWER_LIST_URL are one address taking a course id.
     * QUESTION_DETAIL_URL takes no parameter and is a different endpoint from QUESTION_DETAIL.
     */
    public static final String QUESTION_ANSWER_LIST = BASE + "questionAnswer/list?courseId=";
    public static final String QUESTION_ANSWER_LIST_URL = QUESTION_ANSWER_LIST;
    public static final String QUESTION_DETAIL_URL = BASE + "questionAnswer/detail";

    // check-in (punch card)
    public static final String PUNCH_CARD_INDEX = BASE + "card/index";
    /**
     * Takes a card id, as does applyCardInfo below; every other check-in address carries no
     * parameter.
     */
    public static final String CARD_AUDIT_RESULT = BASE + "card/audit?cardId=";
    public static final String USER_TYPE = BASE + "card/userType";
    public static final String CARD_EXPLAIN = BASE + "card/explain";
    /**
     * cardExplainUrl and CARD_EXPLAIN, like currentCardTask and CURRENT_CARD_TASK below, are pairs
     * of names for one address each.
     */
    public static final String cardExplainUrl = CARD_EXPLAIN;
    public static final String CARD_TASKS = BASE + "card/tasks";
    public static final String CURRENT_CARD_TASK = BASE + "card/task/current";
    public static final String currentCardTask = CURRENT_CARD_TASK;
    public static final String CARD_TASK_DETAIL = BASE + "card/task/detail";
    public static final String TASK_LIKE = BASE + "card/task/like";
    public static final String themeCourses = BASE + "card/theme/courses";
    public static final String applyCardInfo = BASE + "card/apply/info?cardId=";
    public static final String applyForCheck = BASE + "card/apply/check";
    public static final String cardRefund = BASE + "card/refund";
    public static final String cardAddress = BASE + "card/address";
    public static final String cardListUrl = BASE + "card/my";
    public static final String submitPunchUrl = BASE + "card/punch/submit";
    public static final String allDayUrl = BASE + "card/punch/allDay";
    public static final String reportUrl = BASE + "card/report";

    // supervision (inspector)
    public static final String DOWN_GRAD_LIST = BASE + "supervisor/downGrade";
    public static final String SUBMIT_COMBOBOX = BASE + "supervisor/combobox/submit";
    /**
     * The list, face-list and report calls take a course id; the course search takes a keyword
     * that nothing here encodes.
     */
    public static final String INSPECTOR_LIST = BASE + "supervisor/list?courseId=";
    public static final String INSPECTOR_FACE_LIST = BASE + "supervisor/face/list?courseId=";
    public static final String MY_COURSE_SEARCH_URL = BASE + "supervisor/course/search?keyword=";
    public static final String SUPERVISOR_REPORT_URL = BASE + "supervisor/report?courseId=";
    public static final String SUPER_DETAIL_URL = BASE + "supervisor/detail?superId=";
    /**
     * SUPER_READ, SUPER_READ_URL and superReadUrl are three names for one address keyed by
     * superId.
     */
    public static final String SUPER_READ = BASE + "supervisor/read?superId=";
    public static final String SUPER_READ_URL = SUPER_READ;
    public static final String superReadUrl = SUPER_READ;
    public static final String supervisorObjectiveUrl = BASE + "supervisor/objective?superId=";
    public static final String supervisorSubjectiveUrl = BASE + "supervisor/subjective?superId=";
    public static final String submitFeedbackUrl = BASE + "supervisor/feedback/submit";
    /**
     * The task and user subjective details, the mark-read pair and the feedback and standard
     * details take a userSuperId, which is a different id from the superId used above.
     */
    public static final String TASK_SUBJECTIVE_DETAIL = BASE + "supervisor/subjective/task?userSuperId=";
    public static final String USER_SUBJECTIVE_DETAIL = BASE + "supervisor/subjective/user?userSuperId=";
    public static final String SUBMIT_USER_IMAGES = BASE + "supervisor/subjective/submit";
    public static final String SUPERVISOR_MARK_READ = BASE + "supervisor/subjective/read?userSuperId=";
    /**
     * Alias of SUPERVISOR_MARK_READ.
     */
    public static final String MARK_SUBJECTIVE_READ = SUPERVISOR_MARK_READ;
    public static final String SUPERVISOR_FEEDBACK_DETAIL = BASE + "supervisor/feedback/detail?userSuperId=";
    public static final String SUPERVISOR_STANDARD_DETAIL = BASE + "supervisor/standard/detail?userSuperId=";
    public static final String inspectorDetailUrl = BASE + "supervisor/interview/detail?superId=";
    public static final String interviewListUrl = BASE + "supervisor/interview/list?superId=";
    /**
     * Takes the id of one interview question, not a superId.
     */
    public static final String interviewDetailUrl = BASE + "supervisor/interview/question?superFaceQuestionId=";
    public static final String SUPERVISOR_FACE_UPLOAD_URL = BASE + "supervisor/face/upload";
    public static final String INSPECTOR_SUBMIT_URL = BASE + "supervisor/face/submit";

    // novice camp
    public static final String NOVICE_REGISTRATION = BASE + "novice/registration";
    public static final String NOVICE_BOAT_ACT = BASE + "novice/boatAct";
    /**
     * NOVICE_DETAIL_URL and noviceRecordUrl take a novice user id, and NOVICE_SUMMARY takes a
     * type; registration and the boat act take none.
     */
    public static final String NOVICE_DETAIL_URL = BASE + "novice/detail?noviceUserId=";
    public static final String NOVICE_SUMMARY = BASE + "novice/summary?type=";
    public static final String noviceRecordUrl = BASE + "novice/watchRecord?noviceUserId=";
}
