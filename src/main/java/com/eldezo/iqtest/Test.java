package com.eldezo.iqtest;

/**
 * Quiz data tables: the word lists, the question texts, the picture resources
 * for the second question set, and the expected answers.
 */
public class Test {
    /**
     * Comma-separated word lists, 40 entries long. An empty string means that slot has no list.
     * The trailing numbers mark the array index of the entry they follow (for example,
     * "наместник…" sits at index 16), so count the empty strings before inserting or removing one.
     */
    String[] InitLst1 = {"",
            "дом,иглу,бунгало,офис,хижина",
            "",
            "селедка,кит,акула,барракуда,треска",
            "рофд,тбнеил,тафи,ожеп,гбион",
            "","","","","","","","","","","",
            "наместник,вестник,хранитель,течение,страх,птица", //16
            "","",
            "йорбан,шпуинк,стик,лотанп,морленвот",//19
            "","","","",
            "понеш,олесаям,отцамр,буршет,устраш",//24
            "","","","","","","","",
            "Канберра,Вашингтон,Лондон,Париж,Нью-Йорк,Берлин,Оттава", //33
            "","","","","",""
    };
    /**
     * Question texts for the second set, 40 entries. The array is zero-based and each text starts
     * with its one-based number, so "1." is at index 0. This array, initPictures2 and initAnswers2
     * must keep the same length and order, because one index selects the text, picture and answer
     * together.
     */
    String[] InitQuestion2 = {
            "1. Вставьте пропущенное число",
            "2. Какая из шести пронумерованных фигур должна занять свободное место (впишите номер)",
            "3. Найдите лишнее слово",
            "4. Вставьте два недостающих числа (напишите через пробел)",
            "5. Найдите лишнее слово",
            "6. Найдите тот город, который находится не в Европе ",
            "7. Вставьте в скобки недостающее слово ",
            "8. Вставьте в скобки значимое слово, которое завершает первое слово и начинает второе (намек: растение)",
            "9. Какая из шести пронумерованных фигур должна занять свободное место (впишите номер)",
            "10. Вставьте пропущенную букву",
            "11. Вставьте пропущенное число",
            "12. Найдите лишнюю фигуру",
            "13. Найдите недостающее число",
            "14. Вставьте слово, к которому подходит любая из следующих приставок",
            "15. Вставьте в скобки недостающее слово",
            "16. Какая из шести пронумерованных фигур должна занять свободное место (впишите номер)",
            "17. Найдите пропущенное число",
            "18. Найдите лишнее слово ",
            "19. Вставьте в скобки значимое слово, которое завершает первое слово и начинает второе",
            "20. Найдите сочетание, не образующее название острова",
            "21. Вставьте недостающее число",
            "22. Найдите лишнюю фигуру",
            "23. Вставьте в скобки недостающее слово",
            "24. Вставьте в скобки слово, обозначающее в контексте то же самое, что два слова за скобками ",
            "25. Найдите недостающие цифры",
            "26. Вставьте недостающую букву",
            "27. Какая из пяти пронумерованных фигур должна завершить верхний ряд ",
            "28. Вставьте в скобки пропущенное слово",
            "29. Вставьте в скобки значимое слово, которое завершает первое слово и начинает второе",
            "30. Какая из шести пронумерованных фигур должна занять свободное место (впишите номер) ",
            "31. Какая из пяти пронумерованных фигур должна занять свободное место",
            "32. Вставьте пропущенное число",
            "33. Найдите лишнее слово",
            "34. Вставьте отсутствующий номер",
            "35. Вставьте цифру и букву в этой серии (через пробел: сначала цифру, затем букву)",
            "36. Найдите слово, которое должно завершать предложение (напишите в именительном падеже)",
            "37. Вставьте в скобки слово, обозначающее в контексте то же самое, что два слова за скобками ",
            "38. Вставьте слово, завершающее предложение (напишите в именительном падеже)",
            "39. Вставьте пропущенную букву",
            "40. Вставьте число, которое завершает серию"
    };
    /**
     * Picture resources for the second set, one per question. Resource t2qN sits at index N-1, so
     * t2q4 goes with the text "4." at index 3.
     */
    int[] initPictures2 = {
            R.drawable.t2q1,
            R.drawable.t2q2,
            R.drawable.t2q3,
            R.drawable.t2q4,
            R.drawable.t2q5,
            R.drawable.t2q6,
            R.drawable.t2q7,
            R.drawable.t2q8,
            R.drawable.t2q9,
            R.drawable.t2q10,
            R.drawable.t2q11,
            R.drawable.t2q12,
            R.drawable.t2q13,
            R.drawable.t2q14,
            R.drawable.t2q15,
            R.drawable.t2q16,
            R.drawable.t2q17,
            R.drawable.t2q18,
            R.drawable.t2q19,
            R.drawable.t2q20,
            R.drawable.t2q21,
            R.drawable.t2q22,
            R.drawable.t2q23,
            R.drawable.t2q24,
            R.drawable.t2q25,
            R.drawable.t2q26,
            R.drawable.t2q27,
            R.drawable.t2q28,
            R.drawable.t2q29,
            R.drawable.t2q30,
            R.drawable.t2q31,
            R.drawable.t2q32,
            R.drawable.t2q33,
            R.drawable.t2q34,
            R.drawable.t2q35,
            R.drawable.t2q36,
            R.drawable.t2q37,
            R.drawable.t2q38,
            R.drawable.t2q39,
            R.drawable.t2q40
    };
    /**
     * Expected answers, indexed like InitQuestion2. Where the question text gives an answer
     * format, the answer follows it: index 3 ("через пробел") holds "90 93", and index 34 (digit,
     * then letter) holds "6 Т".
     */
    String [] initAnswers2 = {"24",
            "3",
            "Селедка",
            "90 93",
            "Аполлон",
            "НЕПКИ",
            "Львиный",
            "Боб",
            "5",
            "Ш",
            "39",
            "4",
            "22",
            "Гон",
            "Коса",
            "4",
            "13",
            "Приз",
            "Сон",
            "аклочаст",
            "16",
            "2",
            "Жаба",
            "Тик",
            "758",
            "Ф",
            "2",
            "Курс",
            "Рай",
            "1",
            "2",
            "2",
            "Шампунь",
            "52",
            "6 Т",
            "Секс",
            "Туз",
            "Обратное",
            "И",
            "5436"
    };
}
