package com.eldezo.iqtest;

import java.util.ArrayList;

/**
 * Holds the questions of one test, chosen by number 1 to 8, and the index of the question being
 * shown. Data arrays for each test are indexed in parallel by question number.
 */
public class Test {

    //8 тест
    //Инициализация картинок
    int[]initPicture8 = {R.drawable.t8q1,R.drawable.t8q2,R.drawable.t8q3,R.drawable.t8q4,R.drawable.t8q5,
    R.drawable.t8q6,R.drawable.t8q7,R.drawable.t8q8,R.drawable.t8q9,R.drawable.t8q10,
    R.drawable.t8q11,R.drawable.t8q12,R.drawable.t8q13,R.drawable.t8q14,R.drawable.t8q15,
    R.drawable.t8q16,R.drawable.t8q17,R.drawable.t8q18,R.drawable.t8q19,R.drawable.t8q20,
    R.drawable.t8q21,R.drawable.t8q22,R.drawable.t8q23,R.drawable.t8q24,R.drawable.t8q25,
    R.drawable.t8q26,R.drawable.t8q27,R.drawable.t8q28,R.drawable.t8q29,R.drawable.t8q30,
    R.drawable.t8q31,R.drawable.t8q32,R.drawable.t8q33,R.drawable.t8q34,R.drawable.t8q35,
    R.drawable.t8q36,R.drawable.t8q37,R.drawable.t8q38,R.drawable.t8q39,R.drawable.t8q40};



    //Инициализация ответов
    String[]initAnswers8 = {"И","Август","21","Дания","НИСА","Заряд","Сук","2","6","35","4","Ф","47",
            "Бор", "Клад склад","4","1","Тень","Гром","дардим","35","3","219",
    "Поросль","1","Г", "М П","Мука","Акт","381","27","15","2","Канал","408","9","Кон", "36","АНРИПЖУНКЕПЕ",
    "29"};
    //Варианты ответов к вопросам
    String[] InitLst8 = {"", "август,сентябрь,октябрь,ноябрь,декабрь", "", "Испания,Дания,Германия,Франция,Италия,Финляндия",
    "ЛЕГЕТА,НИСА,СКАКОЛЯ,ЛИВЕДЕОПС,ДЕМПО", "", "", "", "", "", "", "", "", "", "", "", "",
    "мощность,ткань,тень,стул", "", "азип,дардим,лимна,цофенялир", "", "", "", "", "", "",
    "", "", "", "283,488,137,381,242", "", "", "", "канал,залив,винт,лилия,ухо", "", "5,7,9,17,23,37",
    "", "", "АПОРЕНАПРЕТО,ИБЕРНАРТИКЛО,АНРИПЖУНКЕПЕ,УПРИЖНКУПЕПЕ", ""};


    //Список вопросов
    private ArrayList<Question> lstQuestions;
    //Номер вопроса
    private int currentQuestion;
    //Номер теста
    private int TestNum;

    /**
     * A number outside 1 to 8 loads no questions, so getQuestion then throws and checkResult
     * returns 0.
     */
    public Test(int TestNum) {
        this.TestNum = TestNum;
        lstQuestions = new ArrayList<Question>();
        loadQuestions();
        currentQuestion=0;
    }

    //Составить ответы к тесту
    public String getUserAnswers(){
        String lst = "";
        // The "#" is left out only after index 39, so the string splits cleanly into answers only
        // for 40 questions. Each user answer also carries a trailing space before its "#".
        for (int i=0;i<lstQuestions.size();i++){
            lst += this.lstQuestions.get(i).getUserAnswer() + " ";
            if (i!=39){
                lst += "#";
            }
        }
        return lst;
    }

    //Получить правильные ответы
    public String getRightAnswers(){
        String lst = "";
        // Same 40-question separator rule as getUserAnswers, but with no space added after each
        // answer.
        for (int i=0;i<lstQuestions.size();i++){
            lst += this.lstQuestions.get(i).getRAnswer();
            if (i!=39){
                lst += "#";
            }
        }
        return lst;
    }

    //Проверить результат по тесту
    public int checkResult(int numtime){
        int Result=0;
        int AddToResult=0;
        // The time bonus is numtime / 5 in integer division, e.g. numtime 29 gives 5.
        int temp=5;
        int checked = 0;
        for (int i=0; i<lstQuestions.size();i++)
            if (this.lstQuestions.get(i).checkAnswer()){
                checked++;
            }
        Result = checked;
        // With no correct answers the score is 0, and neither the base value nor the time bonus is
        // applied.
        if (Result==0)
            Result=0;
        else
            switch (TestNum){
                case 1:
                    // Tests 1, 2, 3, 4 and 6 add the time bonus only above 5 correct answers. For
                    // example, test 1 with 10 correct and numtime 30 gives round(75 + 25) + 6 =
                    // 106.
                    if (Result>5){
                        AddToResult = numtime/temp;
                        Result = Math.round((75+Result*2.5f)) + AddToResult;
                    }
                    else
                        Result = Math.round(75+Result*2.5f);
                    break;
                case 2:
                    if (Result>5){
                        AddToResult = numtime/temp;
                        Result = Math.round((75+Result*2.5f)) + AddToResult;
                    }
                    else
                        Result = Math.round(75+Result*2.5f);
                    break;
                case 3:
                    if (Result>5){
                        AddToResult = numtime/temp;
                        // 78.5 + n * 2.5 always ends in .0 or .5, and Math.round rounds .5 up. For
                        // example, 1 correct gives round(81.0) = 81, and 2 correct gives
                        // round(83.5) = 84.
                        Result = Math.round(78.5f+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(78.5f+Result*2.5f);
                    break;
                case 4:
                    if (Result>5){
                        AddToResult = numtime/temp;
                        Result = Math.round(78.5f+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(78.5f+Result*2.5f);
                    break;
                case 5:
                    // Result is already nonzero here, so tests 5, 7 and 8 add the time bonus for
                    // any number of correct answers.
                    if (Result!=0){
                        AddToResult = numtime/temp;
                        Result = Math.round(80+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(80+Result*2.5f);
                    break;
                case 6:
                    if (Result>5){
                        AddToResult = numtime/temp;
                        Result = Math.round(72.5f+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(72.5f+Result*2.5f);
                    break;
                case 7:
                    if (Result!=0){
                        AddToResult = numtime/temp;
                        Result = Math.round(80+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(80+Result*2.5f);
                    break;
                case 8:
                    if (Result!=0){
                        AddToResult = numtime/temp;
                        Result = Math.round(80+Result*2.5f) + AddToResult;
                    }
                    else
                        Result = Math.round(80+Result*2.5f);
                    break;
                default:
                    // An unknown test number scores 0 whatever the answers.
                    Result = 0;
                    break;
            }
        return Result;
    }

    //Получить из списка текущий вопрос
    public Question getQuestion(){
        return this.lstQuestions.get(this.currentQuestion);
    }

    //Проверить, является ли текущий вопрос первым
    public boolean isFirstQuestion(){
        if (this.currentQuestion==0)
            return true;
        else
            return false;
    }

    //Поиск по вопросам есть ли пустые вопросы
    public boolean isHasEmptyQuestionExceptLast(){
        boolean res = false;
        // The bound stops one short, so the last question is never counted as empty here.
        for (int i=0;i<this.lstQuestions.size()-1;i++){
            // An answer made only of whitespace counts as empty after trim.
            if (this.lstQuestions.get(i).getUserAnswer().trim().compareToIgnoreCase("") == 0)
            {
                res = true;
                break;
            }
        }
        return res;
    }

    //Поиск по вопросам есть ли пустые вопросы
    public boolean isHasEmptyQuestion(){
        boolean res = false;
        for (int i=0;i<this.lstQuestions.size();i++){
            if (this.lstQuestions.get(i).getUserAnswer().trim().compareToIgnoreCase("") == 0)
            {
                res = true;
                break;
            }
        }
        return res;
    }

    //Проверка является ли текущий вопрос последним
    public boolean isLastQuestion(){
        if (this.currentQuestion==this.lstQuestions.size()-1)
            return true;
        else
            return false;
    }

    //Загрузить вопросы для текущего теста
    public void loadQuestions(){

        switch (this.TestNum){
            case 1:
                // The picture, answer and option arrays must be at least as long as the question
                // array, or indexing throws.
                for (int i=0; i<InitQuestion1.length;i++){

                    Question q = new Question(i,InitPictures1[i],InitQuestion1[i],InitAnswers1[i],InitLst1[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 2:
                for (int i=0; i<InitQuestion2.length;i++){

                    Question q = new Question(i,initPictures2[i],InitQuestion2[i],initAnswers2[i],InitLst2[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 3:
                for (int i=0; i<initQuestion3.length;i++){

                    Question q = new Question(i,initPicture3[i], initQuestion3[i],initAnswers3[i],InitLst3[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 4:
                for (int i=0; i<initQuestion4.length;i++){

                    Question q = new Question(i,initPicture4[i], initQuestion4[i],initAnswers4[i],InitLst4[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 5:
                for (int i=0; i<initQuestion5.length;i++){

                    Question q = new Question(i,initPicture5[i], initQuestion5[i],initAnswers5[i],InitLst5[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 6:
                for (int i=0; i<initQuestion6.length;i++){

                    Question q = new Question(i,initPicture6[i], initQuestion6[i],initAnswers6[i],InitLst6[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 7:
                for (int i=0; i<initQuestion7.length;i++){

                    Question q = new Question(i,initPicture7[i], initQuestion7[i],initAnswers7[i],InitLst7[i]);
                    this.lstQuestions.add(q);
                }
                break;
            case 8:
                // In InitLst8 an empty string marks a question with no listed options.
                for (int i=0; i<initQuestion8.length;i++){

                    Question q = new Question(i,initPicture8[i], initQuestion8[i],initAnswers8[i],InitLst8[i]);
                    this.lstQuestions.add(q);
                }
                break;
        }
    }

    //Закинуть на вопрос
    public void nextEmptyQuestion(){
        // If no answer is empty, the current question stays unchanged.
        for (int i=0;i<this.lstQuestions.size();i++){
            if (this.lstQuestions.get(i).getUserAnswer().trim().compareToIgnoreCase("")==0){
                this.currentQuestion = i;
                break;
            }
        }
    }

    //Перейти на следующий вопрос
    public void nextQuestion(){
        // There is no bound check. Callers use isLastQuestion before moving on, or getQuestion
        // will throw.
        this.currentQuestion++;
    }

    //Перейти на предыдущий вопрос
    public void prevQuestion(){
        // There is no bound check. Callers use isFirstQuestion before moving back.
        this.currentQuestion--;
    }

}
